package com.belvovia.belvovia.ui.tournaments.model

import org.joda.time.DateTime

data class ChallengeItem(
    val id: Int?,
    val name: String?,
    val image: String?,
    val progress: Float?,
    val dateStart: DateTime?,
    val dateEnd: DateTime?,
    val comments: Int?,
    var likes: Int?,
    var liked: Boolean?,
    val status: ChallengeDetailsUi.Status?
)
