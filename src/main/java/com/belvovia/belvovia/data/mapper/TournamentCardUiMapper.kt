/*
 * Projects a domain Tournament onto the card UI model. Most fields are copied as they are, liked
 * becomes isLiked, isParticipated becomes isMember, and the card status is the only value the
 * mapper derives.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Tournament
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi

/**
 * The mapper holds no state, so one instance can convert any number of tournaments, for example
 * when building a list of cards.
 */
object TournamentCardUiMapper : Mapper<Tournament, TournamentAndChallengeCardUi> {
    override fun map(t: Tournament): TournamentAndChallengeCardUi {
        // Status is ACTIVE only when isParticipated is true; false or null leaves it null.
        return TournamentAndChallengeCardUi(
            id = t.id,
            title = t.title,
            description = t.description,
            image = t.image,
            icon = t.icon,
            startAtUtc = t.startAtUtc,
            finishAtUtc = t.finishAtUtc,
            registerTill = t.registerTill,
            commentsCount = t.commentsCount,
            likes = t.likes,
            likesCount = t.likesCount,
            memberCount = t.memberCount,
            isLiked = t.liked,
            isMember = t.isParticipated,
            status = if (t.isParticipated == true) ChallengeDetailsUi.Status.ACTIVE else null
        )
    }
}
