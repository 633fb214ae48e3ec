/*
 * A FeedItem subtype holding one user's daily goals; Gson matches JSON keys directly to property
 * names such as userId.
 */
package com.belvovia.belvovia.data.network.model.response

data class DailyProgressResponse(
    val date: String?,
    val userId: Int?,
    val distance: DailyGoal?,
    val steps: DailyGoal?,
    val time: DailyGoal?,
    val sports: List<DailySportGoal>?
) : FeedItem()
