/*
 * Links a track to its challenge result; distance, score, moving_time and stood may be null, while
 * track and progress are declared non-null.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ChallengeTrackResponse(
    val track: TrackResponse,
    val distance: Float?,
    val score: Int?,
    @SerializedName("moving_time")
    val movingTime: Int?,
    val stood: Boolean?,
    @SerializedName("progress")
    val progress: ChallengeTrackProgress,
)
