/*
 * A region's id and full name, read by Gson and passed between components as a Parcelable. The id
 * is written as a presence flag and then its value, and createFromParcel reads them back in the
 * same order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RegionResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("full_name")
    val fullName: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag alone stands for a null id, and a 1 flag is followed by the id.
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RegionResponse> {
        override fun createFromParcel(parcel: Parcel): RegionResponse = RegionResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<RegionResponse?> = arrayOfNulls(size)
    }
}
