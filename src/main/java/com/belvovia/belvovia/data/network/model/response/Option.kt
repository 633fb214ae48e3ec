/*
 * Parcelable id and label pair read from JSON; both may be null, so callers check before use.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Option(
    @SerializedName("id")
    val id: String?,
    @SerializedName("label")
    val label: String?
) : Parcelable
