package com.norbelia.chwafa.fcm

data class PushDataModel(val title: String?,
                         val body: String?,
                         val url: String?,
                         val pkg: String?)
