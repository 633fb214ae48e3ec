/*
 * Score and progress for one track next to the overall totals, with snake_case JSON keys mapped
 * through @SerializedName.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChallengeTrackProgress(
    @SerializedName("score")
    val score: Int,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("progress")
    val progress: Double,
    @SerializedName("total_progress")
    val totalProgress: Double,
)
