/*
 * Holds one score threshold from JSON as a nullable score and progress string, made Parcelable for
 * passing between components.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Score(
    @SerializedName("score")
    val score: String?,
    @SerializedName("progress")
    val progress: String?,
) : Parcelable
