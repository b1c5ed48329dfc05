/*
 * Switches the app's language: a code is saved to AppPreferences, read back through the
 * companion's language property, and applied to the default Locale and a Context's resource
 * configuration. setNewLocaleWithChange and setLocale go through updateResources, which returns a
 * Context built from the new configuration; callers must use that Context to see the new language.
 * setNewLocaleWithoutChange only saves, so the choice applies on the next setLocale call.
 * setLanguage17 and setLanguageLegacy each apply the whole given string in one step.
 */
package com.norbelia.chwafa.languages

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.norbelia.chwafa.prefs.AppPreferences
import java.util.Locale
import kotlin.math.min
import unnamed.Logger

/**
 * The context may be null at construction, but every method that applies a locale dereferences it
 * with !!, so it must be set before those calls.
 */
class LocaleManager(val context: Context?) {

    fun setNewLocaleWithChange(lang: String): Context {
        persistLanguage(lang)
        // The locale comes from the stored value rather than lang itself, so this reads back what
        // persistLanguage has just written.
        return updateResources(context, language.toString())
    }

    fun setNewLocaleWithoutChange(lang: String) {
        persistLanguage(lang)
    }

    private fun persistLanguage(lang: String) {
        AppPreferences.getInstance().language = lang
    }

    fun setLocale(): Context {
        return updateResources(context, language.toString())
    }

    fun setLanguage(language: String?): Context {
        return setLanguage17(language, context)
    }

    private fun updateResources(context: Context?, language: String): Context {
        // Only the first two characters become the locale, so a stored value like "pt-BR" yields
        // "pt"; a value shorter than two characters makes substring throw.
        val locale = Locale(language.substring(0, 2))
        Logger.log(TAG, language.substring(0, 2))
        Locale.setDefault(locale)
        val configuration: Configuration = context!!.resources.configuration
        val config = Configuration(configuration)
        config.locale = locale
        context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
        )
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return context.createConfigurationContext(config)
        }
        return context
    }

    @TargetApi(17)
    fun setLanguage17(language: String?, context: Context?): Context {
        val resources = context!!.resources
        val configuration = resources.configuration
        val locale = Locale(language.toString())
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun setLanguageLegacy(language: String?, context: Context?): Context {
        val resources = context!!.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = Locale(language.toString())
        configuration.locale = locale
        Locale.setDefault(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        return context
    }

    companion object {
        val TAG = LocaleManager::class.java.name
        val language: String?
            get() = AppPreferences.getInstance().language

        fun getLocale(res: Resources): Locale {
            val config = res.configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
        }

        private fun splitToNChar(text: String, size: Int): Array<String> {
            val parts: MutableList<String> = ArrayList()
            val length = text.length
            var i = 0
            while (i < length) {
                parts.add(text.substring(i, min(length, i + size)))
                i += size
            }
            return parts.toTypedArray()
        }
    }
}
