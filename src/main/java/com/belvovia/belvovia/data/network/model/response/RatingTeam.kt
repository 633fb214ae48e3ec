package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingTeam(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("logo")
    val logo: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingTeam> {
        override fun createFromParcel(parcel: Parcel): RatingTeam = RatingTeam(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<RatingTeam?> = arrayOfNulls(size)
    }
}
