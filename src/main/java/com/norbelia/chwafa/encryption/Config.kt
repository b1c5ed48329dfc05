package com.norbelia.chwafa.encryption

import android.app.Activity

object Config {

    val serverUrlCrypt by lazy { AESHelper.decrypt("") }
    val developerSiteUrlCrypt by lazy { AESHelper.decrypt("") }
    val githubApiUrlCrypto by lazy { AESHelper.decrypt("") }
    val githubBaseUrlCrypto by lazy { AESHelper.decrypt("") }
    val githubAccessTokenCrypto by lazy { AESHelper.decrypt("") }
    val githubOwnerCrypto by lazy { AESHelper.decrypt("") }
    val githubRepoCrypto by lazy { AESHelper.decrypt("") }


    /**
     * Checks whether the activity's package name matches the expected encrypted one.
     * @return Boolean: Compatible?
     */
    fun isCompatible(activity: Activity) = activity.packageName == AESHelper.decrypt("")

}
