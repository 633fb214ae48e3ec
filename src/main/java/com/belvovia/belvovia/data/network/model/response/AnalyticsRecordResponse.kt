/*
 * One analytics record, where distance, start and end arrive as strings.
 */
package com.belvovia.belvovia.data.network.model.response

data class AnalyticsRecordResponse(
    val distance: String?,
    val start: String?,
    val end: String?,
    val pulse: Int?
)
