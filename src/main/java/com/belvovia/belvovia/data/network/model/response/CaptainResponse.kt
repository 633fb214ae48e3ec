/*
 * Holds one captain's profile as Gson decodes it from snake_case JSON keys, and lets Android pass
 * it between components as a Parcelable. writeToParcel writes the id and then seven strings in a
 * fixed order. CREATOR.createFromParcel reads them back in exactly that order, so adding, removing
 * or reordering a field means changing both lists together.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CaptainResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("age")
    val age: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("last_online")
    val lastOnline: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(fullName)
        parcel.writeString(age)
        parcel.writeString(avatar)
        parcel.writeString(gender)
        parcel.writeString(lastOnline)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaptainResponse> {
        /**
         * Each readString is asserted non-null, so if a null string was written for any field,
         * reading it back throws instead of producing a captain.
         */
        override fun createFromParcel(parcel: Parcel): CaptainResponse {
            return CaptainResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CaptainResponse?> {
            return arrayOfNulls(size)
        }
    }
}
