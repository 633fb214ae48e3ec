/*
 * Holds daily progress entries keyed by string; the map may be null.
 */
package com.belvovia.belvovia.data.network.model.response

data class ValidProgressData(
    val daily: Map<String, DailyProgress>?
)
