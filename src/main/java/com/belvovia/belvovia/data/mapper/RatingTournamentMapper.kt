/*
 * Builds one tournament leaderboard row from a RatingTournament, picking which name, avatar, value
 * and distance to show from the nomination type; missing id and place become 0, missing name and
 * avatar an empty string.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.data.network.model.response.RatingTournament
import com.belvovia.belvovia.ui.rating.model.RatingsItem

object RatingTournamentMapper {

    fun map(
        response: RatingTournament,
        isMyRating: Boolean = false,
        nominationType: NominationType
    ): RatingsItem.TournamentsRating {
        // For TEAM and TEAM_PROFI the team's name and photo replace the user's, yet id always
        // comes from the user. The score object's value wins whenever a score is present,
        // otherwise getValueByType decides; ULTRA takes distance from standing, other types from
        // the top-level field. isPositionUp follows the global rule: place 2 after 4 gives true.
        return RatingsItem.TournamentsRating(
            id = response.user?.id ?: 0,
            name = if (nominationType == NominationType.TEAM || nominationType == NominationType.TEAM_PROFI) response.team?.name ?: "" else response.user?.name ?: "",
            place = response.place ?: 0,
            avatar = if (nominationType == NominationType.TEAM || nominationType == NominationType.TEAM_PROFI) response.team?.photo ?: "" else response.user?.avatar ?: "",
            countryCode = response.city?.countryCode,
            value = if (response.score != null) response.score?.score else getValueByType(nominationType, response),
            distance = if (nominationType == NominationType.ULTRA) response.standing?.distance else response.distance,
            isMyRating = isMyRating,
            scoreTitle = response.score?.title,
            isPositionUp = response.place?.toInt()?.let { current ->
                response.placeOld?.toInt()?.let { old ->
                    if (current == old) null else current < old
                }
            },
            isTeam = nominationType == NominationType.TEAM || nominationType == NominationType.TEAM_PROFI,
            false,
            team = response.team,
            score = response.score,
            extra = response.extra
        )
    }


    private fun getValueByType(type: NominationType, tournament: RatingTournament): String? = when (type) {
        NominationType.LIKES -> tournament.likes.toString()
        // A missing regularity shows as "0", while every type other than LIKES and REGULARITY
        // yields null, leaving the row without a value.
        NominationType.REGULARITY -> tournament.regularity?.toString() ?: "0"
        else -> null
    }
}
