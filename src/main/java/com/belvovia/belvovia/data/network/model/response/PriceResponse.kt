/*
 * Models a price entry parsed from JSON by Gson, with @SerializedName mapping snake_case keys, and
 * carries it through an Android Parcel. writeToParcel and the Parcel constructor walk the same
 * twelve fields in the same order. Each nullable number, each nullable Boolean and the params map
 * is preceded by a presence flag, while strings go straight through readString and writeString.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PriceResponse (
    val id : Int,
    @SerializedName("company_id")
    val companyId: Int?,
    val url: String?,
    val price: Double?,
    @SerializedName("is_paid_by_bonuses")
    val isPaidByBonuses: Boolean?,
    val scenario: String?,
    val params: Map<String, String>?,
    val delivery: Boolean?,
    @SerializedName("available_coupons")
    val availableCoupons: Int?,
    @SerializedName("discount_value")
    val discountValue: Int?,
    val marketPlace: String?,
    @SerializedName("marketplace_icon")
    val marketPlaceIcon: String?,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows).
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The params map is read as a count followed by that many key-then-value string pairs,
            // matching the loop in writeToParcel; LinkedHashMap keeps the written order.
            val mcount=parcel.readInt()
            val map = LinkedHashMap<String?, String?>(mcount)
            repeat(mcount){
                map.put(
                    parcel.readString(),
                    parcel.readString()
                )
            }
            // readString is typed nullable, so entries are collected as String? and the map is
            // cast unchecked to the declared Map<String, String>.
            map as Map<String, String>
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is a non-null Int and is written bare, so the constructor reads it first with no
        // flag.
        parcel.writeInt(id)
        if (companyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companyId)
        }
        parcel.writeString(url)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (isPaidByBonuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // When present, a Boolean takes two ints: flag 1, then 1 for true or 0 for false, so
            // isPaidByBonuses = false writes 1, 0 and reads back as false.
            parcel.writeInt(if (isPaidByBonuses) 1 else 0)
        }
        parcel.writeString(scenario)
        if (params == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(params.size)
            // Each entry writes its key and then its value, the pairing that the constructor's
            // repeat loop reads back.
            for (i in params.entries){
                parcel.writeString(i.key)
                parcel.writeString(i.value)
            }
        }
        if (delivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (delivery) 1 else 0)
        }
        if (availableCoupons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableCoupons)
        }
        if (discountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discountValue)
        }
        parcel.writeString(marketPlace)
        parcel.writeString(marketPlaceIcon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceResponse> = object:Parcelable.Creator<PriceResponse> {
            override fun createFromParcel(parcel: Parcel): PriceResponse = PriceResponse(parcel)

            override fun newArray(size: Int): Array<PriceResponse?> = arrayOfNulls(size)
        }
    }
}
