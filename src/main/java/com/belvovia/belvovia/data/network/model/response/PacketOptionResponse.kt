/*
 * Models one selectable packet option, with a mutable isChecked flag, and flattens it into an
 * Android Parcel. The Parcel constructor, reached through CREATOR, must read fields in exactly the
 * order that writeToParcel writes them.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class PacketOptionResponse(
    val id: Int?,
    val name: String?,
    val price: Int?,
    val tip: String?,
    val description: String?,
    var isChecked: Boolean = false,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    /**
     * The field order here is id, name, price, tip, description, isChecked; a field added on one
     * side must go in at the same spot in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
        parcel.writeString(tip)
        parcel.writeString(description)
        // Non-null, so there is no presence flag: true is written as 1, and any nonzero int reads
        // back as true.
        parcel.writeInt(if(isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PacketOptionResponse> = object:
            Parcelable.Creator<PacketOptionResponse> {
                override fun createFromParcel(parcel: Parcel): PacketOptionResponse = PacketOptionResponse(parcel)

                override fun newArray(size: Int): Array<PacketOptionResponse?> = arrayOfNulls(size)
            }
    }
}
