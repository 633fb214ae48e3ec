/*
 * Holds one product entry parsed by Gson from the JSON keys in its annotations, and makes it
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order. Nullable non-string values get a leading int flag: 0 means null and 1 means a value
 * follows. Strings rely on Parcel's own null encoding. Nested ProductResponse, PriceResponse and
 * CouponResponse objects are written inline by their own writeToParcel and read back by their
 * CREATORs.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("product")
    val product: ProductResponse?,

    @SerializedName("product_price")
    val productPrice: PriceResponse?,

    @SerializedName("quantity")
    val quantity: Int?,

    @SerializedName("price")
    val price: String?,

    @SerializedName("sum")
    val sum: Int?,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("coupons")
    val coupons: List<CouponResponse>?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {
            override fun createFromParcel(source: Parcel): ProductInfo {
                // Fields are read in exactly the order writeToParcel wrote them, and each flag is
                // read before its value. A field added or moved on one side only would shift every
                // later read.
                return ProductInfo(
                    product = if (source.readInt() == 0) null else ProductResponse.CREATOR.createFromParcel(source),
                    productPrice = if (source.readInt() == 0) null else PriceResponse.CREATOR.createFromParcel(source),
                    quantity = if (source.readInt() == 0) null else source.readInt(),
                    price = source.readString(),
                    sum = if (source.readInt() == 0) null else source.readInt(),
                    createdAt = source.readString(),
                    coupons = if (source.readInt() == 0) null else {
                        // Element count followed by the elements, without per-item markers
                        val size = source.readInt()
                        val list = ArrayList<CouponResponse>(size)
                        repeat(size) { list.add(CouponResponse.CREATOR.createFromParcel(source)) }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<ProductInfo?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested product has no length prefix, so its CREATOR must read exactly the bytes its
        // writeToParcel emitted, or the productPrice flag is read from the wrong place.
        if (product == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        if (productPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            productPrice.writeToParcel(parcel, flags)
        }
        if (quantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        // price is a String, so no flag is needed; writeString records null itself and readString
        // returns it.
        parcel.writeString(price)
        if (sum == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(sum)
        }
        parcel.writeString(createdAt)
        // For example, two coupons write 1, 2, then each coupon's fields. An empty list writes 1,
        // 0 and reads back as an empty list, not null.
        if (coupons == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(coupons.size)
            for (coupon in coupons) {
                coupon.writeToParcel(parcel, flags)
            }
        }
    }
}
