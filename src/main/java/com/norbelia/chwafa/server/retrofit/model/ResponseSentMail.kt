/*
 * Response body read by Gson from the keys result and session, also passable between Android
 * components as a Parcelable.
 */
package com.norbelia.chwafa.server.retrofit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class ResponseSentMail(parcel: Parcel) : Parcelable {

    @SerializedName("result")
    var isSuccessful: Boolean = false

    @SerializedName("session")
    var token: String? = null

    /**
     * Fields must be read in the same order writeToParcel writes them: the Boolean value, then the
     * string; the cast fails if the parcel holds null there.
     */
    init {
        isSuccessful = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        token = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(isSuccessful)
        dest.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<ResponseSentMail> {
        override fun createFromParcel(parcel: Parcel): ResponseSentMail {
            return ResponseSentMail(parcel)
        }

        override fun newArray(size: Int): Array<ResponseSentMail?> {
            return arrayOfNulls(size)
        }
    }

}
