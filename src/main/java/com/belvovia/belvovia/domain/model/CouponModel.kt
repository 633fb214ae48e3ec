/*
 * Wraps a coupon code and market link as a Parcelable, writing both strings and reading them back
 * in the same order.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CouponModel(
    val code: String,
    val marketLink: String
) : Parcelable {
    /**
     * Both properties are non-null, so each string read is asserted present.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(marketLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponModel> {
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponModel?> {
            return arrayOfNulls(size)
        }
    }
}
