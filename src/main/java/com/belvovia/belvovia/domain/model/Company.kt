/*
 * Lets a company record travel inside an Android Parcel by flattening its fields in writeToParcel
 * and rebuilding them in the Parcel constructor. Both sides must handle fields in the same order,
 * and CREATOR hands every read to that constructor, so any new field has to be added to both
 * places together.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Company(
    val id: Int,
    val name: String,
    val description: String?,
    val sites: List<String>,
    val phones: List<String>,
    val addresses: List<String>,
    val typeId: Int?,
    val typeName: String?,
    val position: Int?,
    val photoUrl: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; name and the three lists are
     * non-null properties, so their reads are asserted present.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        // a presence flag precedes each nullable Int
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeStringList(sites)
        parcel.writeStringList(phones)
        parcel.writeStringList(addresses)
        // A nullable Int is written as a 0/1 flag, then the value only when present; e.g. typeId 5
        // writes 1 then 5, while null writes just 0.
        if (typeId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(typeId)
        }
        parcel.writeString(typeName)
        if (position == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        parcel.writeString(photoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances, so the companion must keep
     * this name.
     */
    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}
