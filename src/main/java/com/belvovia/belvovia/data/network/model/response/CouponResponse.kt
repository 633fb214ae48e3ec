/*
 * Gson model of a coupon with an id, code, offer id, status and type, made Parcelable by hand.
 * Each nullable Int is written as a 0 or 1 flag followed by its value when present, while code
 * goes through writeString. CREATOR reads the same sequence back, so adding or reordering a field
 * means changing both methods together.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CouponResponse(

        @SerializedName("id")
        val id: Int?,

        @SerializedName("code")
        val code: String?,

        @SerializedName("offer_id")
        val offerId: Int?,

        @SerializedName("status")
        val status: Int?,

        @SerializedName("type")
        val type: Int?

) : Parcelable {

    /**
     * For id 5, code null, offerId 9, status null and type 2, this writes 1, 5, a null string, 1,
     * 9, 0, 1, 2.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(code)
        if (offerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offerId)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponResponse> {
            override fun createFromParcel(parcel: Parcel): CouponResponse {
                // Reads mirror the write order; a single mismatch would shift every later value.
                return CouponResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CouponResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
