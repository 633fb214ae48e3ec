/*
 * Builds a PostItem from a tournament or challenge card by copying its fields across. A null card
 * yields null for each copied field. showDescriptionInComments is always false, whatever the
 * input.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.PostItem
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi

object PostItemMapperTournament : Mapper<TournamentAndChallengeCardUi?, PostItem> {

    override fun map(t: TournamentAndChallengeCardUi?): PostItem = PostItem(
        id = t?.id,
        title = t?.title,
        description = t?.description,
        image = t?.image,
        startAtUtc = t?.startAtUtc,
        icon = t?.icon,
        isLiked = t?.isLiked,
        likesCount = t?.likesCount,
        commentsCount = t?.commentsCount,
        showDescriptionInComments = false,
    )
}
