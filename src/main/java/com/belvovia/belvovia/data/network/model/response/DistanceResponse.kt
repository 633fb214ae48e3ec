/*
 * Holds a Gson-parsed distance result with min, fact and stood; @Parcelize generates its Parcel
 * code so it can travel in Bundles.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DistanceResponse(
    @SerializedName("min")
    val min: Float,
    @SerializedName("fact")
    val fact: Float,
    @SerializedName("stood")
    val stood: Boolean
) : Parcelable
