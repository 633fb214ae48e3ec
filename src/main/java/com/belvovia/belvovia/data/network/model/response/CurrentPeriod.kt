/*
 * Pairs a day value with a distance, both as plain doubles.
 */
package com.belvovia.belvovia.data.network.model.response

data class CurrentPeriod(
    val day: Double,
    val distance: Double,
)
