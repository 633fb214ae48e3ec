/*
 * Holds one track segment's metrics, each kept as a nullable string rather than a number.
 */
package com.belvovia.belvovia.data.network.model.response

data class TrackSegmentResponse(
    val duration: String?,
    val seconds: String?,
    val distance: String?,
    val heartrate: String?,
    val elevation: String?,
    val speed: String?,
    val pace: String?
)
