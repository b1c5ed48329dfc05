/*
 * Holds the string keys under which AppPreferences stores each setting. Stored data is found by
 * the string value, not the constant's name (see KEY_FCM_PUSH_NOTIFICATIONS), so changing a value
 * orphans earlier saved data.
 */
package com.norbelia.chwafa.prefs

/**
 * Все ключи отсюда и обратно.
 */
object PreferencesKeys {
    const val PREF_KEY_WATCH_AD = "PREF_KEY_WATCH_AD"
    const val KEY_LAST_SCORE_VALUE = "KEY_LAST_SCORE_VALUE"
    const val KEY_MAX_SCORE_VALUE = "KEY_MAX_SCORE_VALUE"
    const val KEY_FCM_PUSH_NOTIFICATIONS = "KEY_NOTIFICATIONS"
    const val KEY_THEME_DARK_MODE = "KEY_THEME_DARK_MODE"
    const val KEY_APP_LANGUAGE_SELECTED = "KEY_APP_LANGUAGE_SELECTED"
    const val KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE"
    const val KEY_USER_CONFIRM_AGREEMENT = "KEY_USER_CONFIRM_AGREEMENT"
    const val PREF_KEY_SQLITE_ORDERING = "PREF_KEY_SQLITE_ORDERING"
    const val PREF_KEY_QUICK_SETUP_LANGUAGE = "PREF_KEY_QUICK_SETUP_LANGUAGE"
    const val KEY_TARGET_SCORE_VALUE = "KEY_TARGET_SCORE_VALUE"
}
