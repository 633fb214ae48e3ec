/*
 * Holds the fields of one tournament or challenge card. Almost every field is nullable with a
 * default, so callers can pass any subset by name.
 */
package com.belvovia.belvovia.ui.tournaments.model

import com.belvovia.belvovia.data.network.model.response.InnerLikeResponse
import org.joda.time.DateTime

data class TournamentAndChallengeCardUi(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val icon: String? = null,
    val progress: Float? = null,
    val startAtUtc: DateTime? = null,
    val finishAtUtc: DateTime? = null,
    val registerTill: DateTime? = null,
    val commentsCount: Int? = null,
    val likes: List<InnerLikeResponse?>? = null,
    var likesCount: Int? = null,

    val memberCount: Int? = 0,
    var isLiked: Boolean? = false,
    val isMember: Boolean? = null,
    val status: ChallengeDetailsUi.Status? = null,
    val isChallenge: Boolean = false,
    val isNew: Boolean = false,
    val handler: String? = null

)
