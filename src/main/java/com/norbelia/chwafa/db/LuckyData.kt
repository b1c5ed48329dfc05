/*
 * Holds one row of the lucky table and can be passed between components in a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order (id, name, editable, date), because a
 * Parcel is read back by position, not by name.
 */
package com.norbelia.chwafa.db

import android.os.Parcel
import android.os.Parcelable
import com.norbelia.chwafa.util.readBool
import com.norbelia.chwafa.util.writeBool

class LuckyData() : Parcelable {
    /**
     * -1 marks an object not yet stored. addLucky never writes id; the table assigns it and
     * addLucky sets it here.
     */
    var id = -1
    var name: String? = null
    var editable = false
    var date: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            writeBool(editable)
            writeString(date)
        }
    }

    companion object CREATOR : Parcelable.Creator<LuckyData> {
        override fun createFromParcel(parcel: Parcel): LuckyData {
            return LuckyData(parcel)
        }

        override fun newArray(size: Int): Array<LuckyData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        editable = parcel.readBool()
        date = parcel.readString()
    }

    /**
     * Used by the query methods of SQLiteDatabaseHelper to build an object from a stored row, so
     * id here is that row's key.
     */
    constructor(id: Int, name: String, editable: Boolean, date: String?) : this() {
        this.id = id
        this.name = name
        this.editable = editable
        this.date = date
    }
}
