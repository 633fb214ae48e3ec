/*
 * Describes a product with its prices and sports and makes it Parcelable by hand. id and name are
 * written without flags, strings rely on Parcel's null encoding, and nullable ints and lists get a
 * leading 0/1 flag. Lists also add an element count before their items. ProductInfo embeds this
 * object by calling writeToParcel and CREATOR directly, so this layout is also part of
 * ProductInfo's parcel.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ProductResponse(
    val id: Int,
    val name: String,
    val description: String?,
    val type: Int?,
    val prices: List<PriceResponse>?,
    val sports: List<SportResponseShort>?,
    val position: Int?,
    val cover: String?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductResponse> = object : Parcelable.Creator<ProductResponse> {
            override fun createFromParcel(source: Parcel): ProductResponse {
                return ProductResponse(
                    id = source.readInt(),
                    name = source.readString()!!,
                    description = source.readString(),
                    type = if (source.readInt() == 0) null else source.readInt(),
                    prices = if (source.readInt() == 0) null else {
                        // Element count followed by the elements, without per-item markers
                        val size = source.readInt()
                        val list = ArrayList<PriceResponse>(size)
                        repeat(size) { list.add(PriceResponse.CREATOR.createFromParcel(source)) }
                        list
                    },
                    sports = if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        val list = ArrayList<SportResponseShort>(size)
                        // Sports are read through the parcelize creator for SportResponseShort but
                        // written with sport.writeToParcel, so both must follow
                        // SportResponseShort's own layout.
                        repeat(size) { list.add(parcelableCreator<SportResponseShort>().createFromParcel(source)) }
                        list
                    },
                    position = if (source.readInt() == 0) null else source.readInt(),
                    cover = source.readString()
                )
            }

            override fun newArray(size: Int): Array<ProductResponse?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is a non-null Int, so it is written first with no flag, matching the first readInt in
        // createFromParcel.
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // For example, prices = [a, b] writes 1, 2, then a's fields and b's fields. prices = null
        // writes only 0, and the reader moves straight on to the sports flag.
        if (prices == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(prices.size)
            for (price in prices) {
                price.writeToParcel(parcel, flags)
            }
        }
        if (sports == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(sports.size)
            for (sport in sports) {
                sport.writeToParcel(parcel, flags)
            }
        }
        if (position == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        parcel.writeString(cover)
    }
}
