package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Tournament
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi

object TournamentCardUiMapper : Mapper<Tournament, TournamentAndChallengeCardUi> {
    override fun map(t: Tournament): TournamentAndChallengeCardUi {
        // Status is ACTIVE only when isParticipated is true; false or null leaves it null. image
        // maps to photo and memberCount to participantCount.
        return TournamentAndChallengeCardUi(
            id = t.id,
            title = t.title,
            description = t.description,
            photo = t.image,
            icon = t.icon,
            startDateUtc = t.startAtUtc,
            finishDateUtc = t.finishAtUtc,
            registerTill = t.registerTill,
            commentCount = t.commentsCount,
            likes = t.likes,
            likeCount = t.likesCount,
            participantCount = t.memberCount,
            isLiked = t.liked,
            isJoin = t.isParticipated,
            status = if (t.isParticipated == true) ChallengeDetailsUi.Status.ACTIVE else null
        )
    }
}
