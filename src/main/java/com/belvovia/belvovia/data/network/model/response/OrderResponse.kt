/*
 * Parcelable order model parsed by Gson; every field is nullable, so a reply missing keys still
 * parses, and products holds ProductInfo items while status stays a raw integer.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("date_str")
    val dateStr: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("price")
    val price: Float?,
    @SerializedName("products")
    val products: List<ProductInfo>?,
    @SerializedName("status")
    val status: Int?
) : Parcelable
