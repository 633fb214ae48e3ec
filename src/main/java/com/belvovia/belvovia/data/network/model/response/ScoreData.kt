/*
 * Pairs a per-period value with a list of Score thresholds; either may be null, and @Parcelize
 * makes the whole structure Parcelable.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScoreData(
    @SerializedName("per_period")
    val perPeriod: String?,
    @SerializedName("thresholds")
    val thresholds: List<Score>?,
) : Parcelable
