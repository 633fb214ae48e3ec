/*
 * Immutable event data with Joda DateTime dates; every field is nullable, and data-class equality
 * compares all ten.
 */
package com.belvovia.belvovia.domain.model

import com.belvovia.belvovia.data.network.model.TournamentStatistics
import org.joda.time.DateTime

data class AchievementEvent(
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
