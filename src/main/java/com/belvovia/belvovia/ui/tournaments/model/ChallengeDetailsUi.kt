/*
 * Models a challenge details screen as one of three states that share common header fields, plus
 * enums for status codes, condition labels and goals. The mapper in ChallengeDetailsUiKt picks the
 * state by comparing the response status against the Status ids. Only the active and completed
 * states carry overall progress, per-period progress, period length and score.
 */
package com.belvovia.belvovia.ui.tournaments.model

import androidx.annotation.StringRes
import com.belvovia.belvovia.R
import org.joda.time.DateTime

/**
 * Sealed, so a when over the state is exhaustive. The six abstract fields are the part that every
 * state shows.
 */
sealed class ChallengeDetailsUi {
    abstract val title: String
    abstract val startAt: DateTime
    abstract val endAt: DateTime
    abstract val photoUrl: String
    abstract val activityTypeId: Int
    abstract val goals: List<Goal>

    data class InactiveChallengeUi(
        override val title: String,
        override val startAt: DateTime,
        override val endAt: DateTime,
        override val photoUrl: String,
        override val activityTypeId: Int,
        override val goals: List<Goal>
    ) : ChallengeDetailsUi()


    data class ActiveChallengeUi(
        override val title: String,
        override val startAt: DateTime,
        override val endAt: DateTime,
        override val photoUrl: String,
        override val activityTypeId: Int,
        override val goals: List<Goal>,
        val progress: Float,
        val periodsProgress: List<Float>,
        val periodsLength: Int,
        val score: Int
    ) : ChallengeDetailsUi()


    /**
     * Has exactly the same fields as ActiveChallengeUi, so only the type tells the two states
     * apart.
     */
    data class CompletedChallengeUi(
        override val title: String,
        override val startAt: DateTime,
        override val endAt: DateTime,
        override val photoUrl: String,
        override val activityTypeId: Int,
        override val goals: List<Goal>,
        val progress: Float,
        val periodsProgress: List<Float>,
        val periodsLength: Int,
        val score: Int
    ) : ChallengeDetailsUi()


    /**
     * The id strings are compared with the raw status string of the response, so they must match
     * it exactly, case included.
     */
    enum class Status(val id: String) {
        NEW("new"), ACTIVE("active"), FINISHED("finished");

        companion object
    }
    enum class Conditions(@StringRes val titleRes: Int) {
        DISTANCE(R.string.total_distance),
        VISIBILITY(R.string.visible_to),
        CHALLENGE_TYPE(R.string.challenge_condition_type),
        TARGET_VOLUME(R.string.challenge_condition_target_volume),
        PERIODICITY(R.string.challenge_condition_periodicity),
        POINTS_PRINCIPLE(R.string.challenge_condition_points_principle),
        POINTS_PERCENT(R.string.challenge_condition_points_percent);

        fun labelRes() = titleRes
    }
    /**
     * Each goal pairs a string id with a label resource, and handler returns that same id.
     */
    enum class Goal(val id: String, @StringRes val titleRes: Int) {
        VOLUME("volume", R.string.volume),
        PACE("pace", R.string.pace);

        val handler get() = id

        companion object {
            fun getAll() = entries.toList()
        }
    }
}
