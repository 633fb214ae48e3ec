/*
 * Daily goal targets for distance, steps and time, each sent as an integer.
 */
package com.belvovia.belvovia.data.network.model.request

data class DailyGoalsRequest(
    val distance: Int,
    val steps: Int,
    val time: Int
)
