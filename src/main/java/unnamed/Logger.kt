/*
 * Writes at debug, warning or error level. A null message becomes the text "null", because
 * toString is called on the nullable value.
 */
package unnamed

import android.util.Log

/**
 * The app's logger, written to android.util.Log.
 */
object Logger {
    fun log(tag: String?, message: String?) {
        Log.d(tag, message.toString())
    }

    fun w(tag: String?, message: String?) {
        Log.w(tag, message.toString())
    }

    fun e(tag: String?, message: String?) {
        Log.e(tag, message.toString())
    }
}
