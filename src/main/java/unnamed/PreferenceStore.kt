/*
 * Wraps one SharedPreferences file named after the app's package. Every read returns a default on
 * a missing key, and every write is applied asynchronously. The only instance is created by init;
 * ChwafaApp.onCreate calls it, and getInstance throws until then.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences. The application calls init with its context before any read.
 */
class PreferenceStore private constructor(private val preferences: SharedPreferences) {

    /**
     * A missing key gives false here and 0 from getInt. getString returns the default the caller
     * passes in.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /**
     * apply() updates memory at once and writes to disk in the background. A read straight after a
     * write already sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    companion object {
        private var instance: PreferenceStore? = null

        fun init(context: Context) {
            // Calling init again replaces the instance. It still points at the same file.
            instance = PreferenceStore(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
        }

        // Throws IllegalStateException with this message if init has not run.
        fun getInstance(): PreferenceStore = checkNotNull(instance) { "PreferenceStore.init was not called" }
    }
}
