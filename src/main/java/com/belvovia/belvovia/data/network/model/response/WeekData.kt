/*
 * Pairs a week's start and end strings; either may be null.
 */
package com.belvovia.belvovia.data.network.model.response

data class WeekData(
    val start: String?,
    val end: String?
)
