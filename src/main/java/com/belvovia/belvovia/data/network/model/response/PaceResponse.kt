/*
 * Parcelable pace values: min, max and fact as strings plus a nullable stood flag; aim lacks
 * SerializedName, so Gson maps it by field name.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaceResponse(
    @SerializedName("min")
    val min: String?,
    @SerializedName("max")
    val max: String?,
    @SerializedName("fact")
    val fact: String?,
    @SerializedName("stood")
    val stood: Boolean?,
    val aim: String?
) : Parcelable
