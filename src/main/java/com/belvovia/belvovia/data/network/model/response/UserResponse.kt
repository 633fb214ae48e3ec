/*
 * Carries a user record that Gson fills from JSON by the keys in SerializedName, and that can be
 * passed between Android components as a Parcelable. writeToParcel flattens the fields into a
 * Parcel, and Creator.createFromParcel rebuilds them by position, so both must keep the same field
 * order. Nullable fields are preceded by a 0/1 presence flag.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("age") val age: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("gender") val gender: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("last_name") val lastName: String = "",
    @SerializedName("last_online") val lastOnline: String = "",
    @SerializedName("location") val location: CountryCityRegionAddressResponse? = null,

    @field:SerializedName("friendRequest")
    var friendRequested: Boolean = false,
    @field:SerializedName("isFriend")
    var isFriend: Boolean = false,

    @field:SerializedName("team_id")
    val teamId: Int? = null,


    ): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(age)
        parcel.writeString(avatar)
        parcel.writeString(firstName)
        parcel.writeString(fullName)
        parcel.writeString(gender)
        parcel.writeInt(id)
        parcel.writeString(lastName)
        parcel.writeString(lastOnline)
        // A null location is written as a lone 0; otherwise a 1 is followed by the location's own
        // Parcel data, which createFromParcel reads back through that type's CREATOR.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (friendRequested) 1 else 0)
        parcel.writeInt(if (isFriend) 1 else 0)
        // Same flag scheme: a teamId of 7 writes 1 then 7, while null writes only 0.
        if (teamId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(teamId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserResponse> {
        override fun createFromParcel(parcel: Parcel): UserResponse {
            // Arguments are read in exactly the write order; each !! throws if a null string is
            // read.
            return UserResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CountryCityRegionAddressResponse.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                )
        }

        override fun newArray(size: Int): Array<UserResponse?> {

            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android's Parcel machinery looks up
         * to recreate this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserResponse> = Creator()
    }
}
