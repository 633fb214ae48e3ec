/*
 * Subdivision id and name, parsed by Gson and made Parcelable through Parcelize so it can travel
 * in Bundles or Intents.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubdivisionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
): Parcelable
