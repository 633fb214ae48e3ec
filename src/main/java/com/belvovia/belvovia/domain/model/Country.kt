/*
 * Holds a country's id, code and name and lets it travel inside an Android Parcel, with the
 * constructor reading values back in the same order writeToParcel writes them.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val id: Int?,
    var code: String?,
    val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // a presence flag precedes the nullable id
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag marks a null id; otherwise 1 precedes the value, which is the flag the
        // constructor tests before reading the id.
        if (id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
