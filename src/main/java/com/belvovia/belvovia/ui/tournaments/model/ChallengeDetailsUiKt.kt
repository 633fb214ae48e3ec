/*
 * Converts a challenge details network response into the UI state for the screen. The status
 * string chooses the state: new gives an inactive state without progress, active gives an active
 * state, and any other value gives a completed state. A missing name, photo or type falls back to
 * an empty string or zero. oneDayDistance is passed unchanged to the response's progress, period
 * and score helpers.
 */
@file:JvmName("ChallengeDetailsUiKt")

package com.belvovia.belvovia.ui.tournaments.model

import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import org.joda.time.DateTime

val fromDomainDetailsToUi: (Int?, ChallengeDetailsResponse) -> ChallengeDetailsUi =
    { oneDayDistance, details ->
        val status = details.status
        val isNew = status == ChallengeDetailsUi.Status.NEW.id
        if (isNew) {
            ChallengeDetailsUi.InactiveChallengeUi(
                title = details.name ?: "",
                startAt = DateTime.parse(details.dateStart),
                endAt = DateTime.parse(details.dateEnd),
                photoUrl = details.photo ?: "",
                activityTypeId = details.type?.activityTypeId ?: 0,
                goals = details.getGoalsUi()
            )
        } else {
            // A null or unknown status is neither new nor active, so it ends up in the completed
            // branch.
            if(status == ChallengeDetailsUi.Status.ACTIVE.id) ChallengeDetailsUi.ActiveChallengeUi(
                title = details.name ?: "",
                startAt = DateTime.parse(details.dateStart),
                endAt = DateTime.parse(details.dateEnd),
                photoUrl = details.photo ?: "",
                activityTypeId = details.type?.activityTypeId ?: 0,
                goals = details.getGoalsUi(),
                progress = details.getProgress(oneDayDistance),
                periodsLength = details.getPeriodLength(oneDayDistance),
                periodsProgress = details.getPeriodsProgress(oneDayDistance),
                score = details.getScore(oneDayDistance)
            )
            else ChallengeDetailsUi.CompletedChallengeUi(
                title = details.name ?: "",
                startAt = DateTime.parse(details.dateStart),
                endAt = DateTime.parse(details.dateEnd),
                photoUrl = details.photo ?: "",
                activityTypeId = details.type?.activityTypeId ?: 0,
                goals = details.getGoalsUi(),
                progress = details.getProgress(oneDayDistance),
                periodsLength = details.getPeriodLength(oneDayDistance),
                periodsProgress = details.getPeriodsProgress(oneDayDistance),
                score = details.getScore(oneDayDistance)
            )
        }
    }
