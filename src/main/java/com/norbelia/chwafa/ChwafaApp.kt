/*
 * Runs once per process, before any activity. It stores this Application for getInstance, opens
 * the preference store and then starts ads and applies the saved night mode. Any later
 * PreferenceStore.getInstance call throws until init has run.
 */
package com.norbelia.chwafa

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.garlevan.adsmanager.AdManager
import com.norbelia.chwafa.prefs.AppPreferences
import unnamed.PreferenceStore

/**
 * Sets up what the app needs at start: the preferences store, the ads SDK and the stored dark-mode
 * choice. isInitialized reports when that is done.
 */
class ChwafaApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        PreferenceStore.init(this)
        AdManager.initializeMobileAds(this)
        AppCompatDelegate.setDefaultNightMode(
            if (AppPreferences.getInstance().isThemeDarkMode) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
        // Set last, so isInitialized turns true only after every step above has returned.
        initialized = true
    }

    companion object {
        /**
         * lateinit, so calling getInstance before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: ChwafaApp
        private var initialized = false

        fun getInstance(): ChwafaApp = instance

        fun isInitialized() = initialized
    }
}
