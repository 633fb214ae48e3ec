/*
 * Holds a daily goal's target, fact, progress, color and source, each nullable.
 */
package com.belvovia.belvovia.data.network.model.response

data class DailyGoal(
    val target: Float?,
    val fact: Float?,
    val progress: Float?,
    val color: String?,
    val source: String?
)
