/*
 * Holds an optional place and an optional points value kept as text.
 */
package com.belvovia.belvovia.data.network.model.response

data class RatingSimpleResponse(
    val place: Int?,
    val points: String?
)
