/*
 * Models a packet with its price and an optional list of options, and carries it through an
 * Android Parcel. writeToParcel nests each option's own parcel form inline, and the Parcel
 * constructor reads the options back with PacketOptionResponse.CREATOR in the same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class PacketResponse(
    val id: Int?,
    val name: String?,
    val price: Int,
    val options: List<PacketOptionResponse>?,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // The count written ahead of the options tells the constructor how many nested records
            // to read; an empty list writes 1 then 0 and comes back empty, not null.
            val size = parcel.readInt()
            val list = ArrayList<PacketOptionResponse>(size)
            repeat(size) {
                list.add(PacketOptionResponse.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        // price is a non-null Int, so it is written bare with no presence flag.
        parcel.writeInt(price)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            for(option in options) option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PacketResponse> = object:
            Parcelable.Creator<PacketResponse> {
                override fun createFromParcel(parcel: Parcel): PacketResponse = PacketResponse(parcel)

                override fun newArray(size: Int): Array<PacketResponse?> = arrayOfNulls(size)
            }
    }
}
