/*
 * Holds app-wide constant values: social account names, web view intent keys, notification payload
 * keys and remote content paths. The GitHub and site values come from Config and are computed
 * once, when Constants is first accessed. showMoreApps in this package reads the GitHub values and
 * PATH.INAPPAD.
 */
package com.norbelia.chwafa.util

import com.norbelia.chwafa.R
import com.norbelia.chwafa.encryption.Config

object Constants {

    @JvmField val DEFAULT_FONT: Int = R.font.coconnext_arabic_light

    const val TWITTER_ID = "YOUR_TWITTER_ID"
    const val TWITTER_USERNAME = "sample.developer"

    const val FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID"
    const val FACEBOOK_PAGE_USERNAME = "samplestudio"

    const val FACEBOOK_PROFILE_ID = "YOUR_FACEBOOK_PROFILE_ID"
    const val FACEBOOK_PROFILE_USERNAME = "sample.developer"

    const val INSTAGRAM_USERNAME = "sampleinsta"

    /**
     * These are the extras keys under which a URL and a title are put into, and read from, a web
     * view intent.
     */
    const val WEB_VIEW_URL_KEY = "fast_web_view_url"
    const val WEB_VIEW_TITLE_KEY = "fast_web_view_title"

    //our things
    @JvmStatic val GITHUB_OUR_API_URL = Config.githubApiUrlCrypto.toString()
    /**
     * Each GitHub value is the toString() of a Config property and is computed once, when the
     * Constants object is initialized.
     */
    @JvmStatic val GITHUB_OUR_BASE_URL = Config.githubBaseUrlCrypto.toString()
    @JvmStatic val GITHUB_ACCESS_TOKEN = Config.githubAccessTokenCrypto.toString()
    @JvmStatic val GITHUB_OUR_OWNER = Config.githubOwnerCrypto.toString()
    @JvmStatic val GITHUB_OUR_REPO = Config.githubRepoCrypto.toString()
    private val OUR_WEBSITE = Config.developerSiteUrlCrypt.toString()
    /**
     * The code adds no separator, so the path is simply OUR_WEBSITE followed directly by
     * "portfolio".
     */
    val DEVELOPER_PORTFOLIO = "${OUR_WEBSITE}portfolio"
    const val OB_LAB_DEVELOPER_EMAIL: String = "contact@developer.example"

    //notification keys
    object NOTIFICATIONS {
        /**
         * These are the key names read from a notification payload.
         */
        object KEYS {
            const val TITLE = "title"
            const val BODY = "body"
            const val IMAGE_URL = "imageUrl"
            const val PKG_NAME = "packageName"
        }
    }


    /**
     * Relative paths to remote content.
     */
    object PATH {
        const val VERSION = "android/version"
        const val INAPPAD = "android/inapp"
        const val INAPPAD_HOME = "android/inappad/chwafa"
        const val AUDIENCES = "android/audiences"
        /**
         * The "%1s" is a format placeholder that String.format fills with one string argument.
         */
        const val PRIVACY = "android/privacy/chwafa/%1s"
    }
}
