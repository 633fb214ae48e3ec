/*
 * Holds a time zone's id, offset and name as strings and passes them through a Parcel in that
 * fixed order.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TimeZone(val id: String, val offset: String, val name:String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(offset)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TimeZone> {
        override fun createFromParcel(parcel: Parcel): TimeZone {
            // Reads the strings back in written order; each `!!` throws if a null string is read.
            return TimeZone(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TimeZone?> {
            return arrayOfNulls(size)
        }
    }

}
