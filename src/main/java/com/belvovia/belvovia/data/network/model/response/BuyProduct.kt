/*
 * One product entry: its price, read from product_price, plus its coupon list.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class BuyProduct(
    val coupons: List<CouponResponse>,
    @SerializedName("product_price")
    val productPrice: ProductPriceResponse
)
