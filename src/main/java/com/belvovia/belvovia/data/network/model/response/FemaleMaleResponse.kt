/*
 * Carries two nullable strings that can cross a Parcel: writeToParcel writes them and the Parcel
 * constructor, called by CREATOR, reads them back.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class FemaleMaleResponse(
    val f: String?,
    val m: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order is the contract: f is written before m and the Parcel constructor reads in the
        // same order, so reordering one side alone swaps the two values.
        parcel.writeString(f)
        parcel.writeString(m)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FemaleMaleResponse> {
        override fun createFromParcel(parcel: Parcel): FemaleMaleResponse {
            return FemaleMaleResponse(parcel)
        }

        override fun newArray(size: Int): Array<FemaleMaleResponse?> {
            return arrayOfNulls(size)
        }
    }
}
