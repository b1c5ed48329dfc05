/*
 * One entry of the version list; Gson maps each field by its JSON key, leaving absent keys at
 * these defaults.
 */
package com.norbelia.chwafa.server.retrofit.model

import com.google.gson.annotations.SerializedName

class CheckVersion {

    @SerializedName("versionName")
    var versionName: String? = null

    @SerializedName("targeted")
    var targeted: String? = null

    @SerializedName("versionCode")
    var versionCode: Int = 0
}
