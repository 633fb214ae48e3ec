/*
 * Describes an achievement event: id, name, start, end and registration dates as Joda DateTime,
 * status code and text, stats, sport ids and photo.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.belvovia.data.network.model.TournamentStatistics

import org.joda.time.DateTime

data class AchievementEventResponse(
    val id: Int?,
    val name: String?,
    val date_start: DateTime?,
    val date_end: DateTime?,
    val register_till: DateTime?,
    val status: Int?,
    val stats: TournamentStatistics?,
    val sports: List<Int>?,
    val photo: String?,
    val status_text: String?
)
