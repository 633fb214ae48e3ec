/*
 * Holds a user's rating figures and flattens them into a Parcel so they can travel inside
 * TopFiveUserInner. Each nullable int goes out as a presence int, followed by the value only when
 * it is present. Points is a String and is written directly.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class TopFiveUserRating(
    val place: Int?,
    val points: String?,
    val awards: Int?,
    val likes: Int?,
    val friends: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopFiveUserRating> =
            object : Parcelable.Creator<TopFiveUserRating> {
                // Mirrors writeToParcel field by field; reading in any other order would shift
                // every later value.
                override fun createFromParcel(parcel: Parcel) =
                    TopFiveUserRating(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<TopFiveUserRating?>(size)
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes no marker for the object itself; TopFiveUserInner writes that marker before calling
     * here.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        if (place == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(place)
        }
        // Strings skip the presence marker because writeString records null on its own.
        parcel.writeString(points)
        if (awards == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(awards)
        }
        if (likes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(likes)
        }
        if (friends == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(friends)
        }
    }
}
