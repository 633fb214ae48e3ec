/*
 * Pairs an optional place with a points string and round-trips both through an Android Parcel,
 * with the reading constructor mirroring writeToParcel field by field.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.di.DiHelpers

data class RatingSimple(val place: Int?, val points: String = "0") : Parcelable {
    /**
     * A zero first int yields a null place, and any other value means the next int is the place.
     * The points read is asserted non-null, so a null string in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (place == null)
            parcel.writeInt(0)
        else
            DiHelpers.writeIntAndInteger(parcel, 1, place)
        parcel.writeString(points)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingSimple> {
        override fun createFromParcel(parcel: Parcel): RatingSimple = RatingSimple(parcel)
        override fun newArray(size: Int): Array<RatingSimple?> = arrayOfNulls(size)
    }
}
