/*
 * Holds an optional id and full name and round-trips them through an Android Parcel in a fixed
 * order: an id flag, the id, then the name.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.di.DiHelpers

data class Region(val id: Int? = null, val fullName: String? = null) : Parcelable {
    /**
     * A zero flag restores a null id; otherwise the next int is the id. fullName may come back
     * null because readString is not asserted.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null)
            parcel.writeInt(0)
        else
            DiHelpers.writeIntAndInteger(parcel, 1, id)
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region = Region(parcel)
        override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
    }
}
