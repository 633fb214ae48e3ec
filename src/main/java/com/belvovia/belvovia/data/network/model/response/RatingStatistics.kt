/*
 * Holds a required integer level with a text label and a text value.
 */
package com.belvovia.belvovia.data.network.model.response

data class RatingStatistics(
    val level: Int,
    val label: String,
    val value: String
)
