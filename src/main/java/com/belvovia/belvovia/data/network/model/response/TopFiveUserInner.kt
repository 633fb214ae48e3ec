/*
 * Carries a user profile from a network response and lets Android pass it between components as a
 * Parcelable. Gson fills the properties from JSON, with full_name, rating and sport_category
 * renamed by annotation. writeToParcel and CREATOR.createFromParcel work as a pair. Each nullable
 * number or flag is preceded by a presence int (0 for null, 1 for present), strings are written
 * directly, and the nested rating and location delegate to their own parcel code. Both methods
 * must visit the fields in the same order, or every later field is read misaligned.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.domain.model.CountryCityRegionAddress
import com.google.gson.annotations.SerializedName

data class TopFiveUserInner(
    val id: Int?,
    @SerializedName("full_name")
    val fullName: String?,
    val avatar: String?,
    val age: Int?,
    val gender: String?,
    val isFriend: Boolean?,
    val friendRequest: Boolean?,
    @SerializedName("rating")
    val userRating: TopFiveUserRating?,
    val balance: Int?,
    val location: CountryCityRegionAddress?,
    @SerializedName("sport_category")
    val sportCategory: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopFiveUserInner> =
            object : Parcelable.Creator<TopFiveUserInner> {
                // Reads in exactly the order writeToParcel writes. Each readInt() == 0 check
                // consumes the presence marker, and only a nonzero marker is followed by reading
                // the value. So a null id takes one int and a present id takes two.
                override fun createFromParcel(parcel: Parcel) =
                    TopFiveUserInner(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else TopFiveUserRating.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() != 0) CountryCityRegionAddress.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<TopFiveUserInner?>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(fullName)
        parcel.writeString(avatar)
        if (age == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        parcel.writeString(gender)
        // A present boolean takes two ints: for example, false becomes 1 then 0, while null is the
        // single 0.
        if (isFriend == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFriend) 1 else 0)
        }
        if (friendRequest == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (friendRequest) 1 else 0)
        }
        // The nested rating writes its fields straight after the marker, so the reader hands the
        // same parcel position to TopFiveUserRating.CREATOR.
        if (userRating == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            userRating.writeToParcel(parcel, flags)
        }
        if (balance == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(balance)
        }
        if (location == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        parcel.writeString(sportCategory)
    }
}
