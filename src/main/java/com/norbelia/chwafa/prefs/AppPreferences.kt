/*
 * Typed properties over a key-value PreferenceStore, one per key in PreferencesKeys: each getter
 * reads and each setter writes through the store at once, so the class keeps no values of its own.
 * getInstance builds a new wrapper on every call, so nothing is cached and reads go to the store.
 * LocaleManager reads and writes language here.
 */
package com.norbelia.chwafa.prefs

import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_APP_LANGUAGE
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_APP_LANGUAGE_SELECTED
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_FCM_PUSH_NOTIFICATIONS
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_LAST_SCORE_VALUE
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_MAX_SCORE_VALUE
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_TARGET_SCORE_VALUE
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_THEME_DARK_MODE
import com.norbelia.chwafa.prefs.PreferencesKeys.KEY_USER_CONFIRM_AGREEMENT
import com.norbelia.chwafa.prefs.PreferencesKeys.PREF_KEY_QUICK_SETUP_LANGUAGE
import com.norbelia.chwafa.prefs.PreferencesKeys.PREF_KEY_SQLITE_ORDERING
import com.norbelia.chwafa.prefs.PreferencesKeys.PREF_KEY_WATCH_AD
import unnamed.PreferenceStore

class AppPreferences {

    private val mPreferences: PreferenceStore = PreferenceStore.getInstance()

    var isWatchAd: Boolean
        get() = mPreferences.getBoolean(PREF_KEY_WATCH_AD)
        set(aBoolean) = mPreferences.putBoolean(PREF_KEY_WATCH_AD, aBoolean)

    var lastScore: Int
        get() = mPreferences.getInt(KEY_LAST_SCORE_VALUE)
        set(score) = mPreferences.putInt(KEY_LAST_SCORE_VALUE, score)

    var maxScore: Int
        get() = mPreferences.getInt(KEY_MAX_SCORE_VALUE)
        set(score) = mPreferences.putInt(KEY_MAX_SCORE_VALUE, score)

    var isFcmPushNotification: Boolean
        get() = mPreferences.getBoolean(KEY_FCM_PUSH_NOTIFICATIONS)
        set(aBoolean) = mPreferences.putBoolean(KEY_FCM_PUSH_NOTIFICATIONS, aBoolean)

    var isThemeDarkMode: Boolean
        get() = mPreferences.getBoolean(KEY_THEME_DARK_MODE)
        set(aBoolean) = mPreferences.putBoolean(KEY_THEME_DARK_MODE, aBoolean)

    var isUserConfirmAgreement: Boolean
        get() = mPreferences.getBoolean(KEY_USER_CONFIRM_AGREEMENT)
        set(aBoolean) = mPreferences.putBoolean(KEY_USER_CONFIRM_AGREEMENT, aBoolean)

    /**
     * Kept as an Int, separate from the language code string; nothing here keeps the two in step.
     */
    var languageSelected: Int
        get() = mPreferences.getInt(KEY_APP_LANGUAGE_SELECTED)
        set(selected) = mPreferences.putInt(KEY_APP_LANGUAGE_SELECTED, selected)

    /**
     * Defaults to "en" when nothing is stored; LocaleManager uses the first two characters of this
     * value as the locale.
     */
    var language: String?
        get() = mPreferences.getString(KEY_APP_LANGUAGE, "en")
        set(selected) = mPreferences.putString(KEY_APP_LANGUAGE, selected)

    /**
     * Falls back to "DESC" when unset; toString gives the property a non-null String type.
     */
    var sqliteOrdering: String
        get() = mPreferences.getString(PREF_KEY_SQLITE_ORDERING, "DESC").toString()
        set(value) = mPreferences.putString(PREF_KEY_SQLITE_ORDERING, value)

    var isQuickSetupLanguage: Boolean
        get() = mPreferences.getBoolean(PREF_KEY_QUICK_SETUP_LANGUAGE)
        set(aBoolean) = mPreferences.putBoolean(PREF_KEY_QUICK_SETUP_LANGUAGE, aBoolean)

    var targetScore: Int
        get() = mPreferences.getInt(KEY_TARGET_SCORE_VALUE)
        set(score) = mPreferences.putInt(KEY_TARGET_SCORE_VALUE, score)

    companion object {
        // No singleton: a fresh object per call, which is cheap because all state lives in the
        // store.
        fun getInstance(): AppPreferences = AppPreferences()
    }
}
