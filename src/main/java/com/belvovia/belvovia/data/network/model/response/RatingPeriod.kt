/*
 * Holds a rating period's optional id and name and makes it Parcelable. The id is written with a
 * presence flag and the name as a nullable string.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class RatingPeriod(
    val id: Int?,
    val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    // The id is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<RatingPeriod> {
        override fun createFromParcel(source: Parcel): RatingPeriod = RatingPeriod(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString()
        )
        override fun newArray(size: Int): Array<RatingPeriod?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingPeriod> = Creator()
    }
}
