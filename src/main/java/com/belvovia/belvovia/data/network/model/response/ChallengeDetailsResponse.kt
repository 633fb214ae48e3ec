/*
 * Models one challenge's details as Gson decodes them, made Parcelable by Parcelize, and derives
 * per-user figures and display conditions from them. Each per-user method first finds the member
 * whose user id matches. It then picks the first of that member's progress inner maps that holds a
 * given key: "daily" yields per-period totals and values, and "current_period" yields the current
 * day and distance. getConditions builds display strings from the first goal and the first volume
 * goal, and its thresholds string uses the comma-and-colon form that toScoreList splits.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcelable
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.intOrZero
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

/**
 * Splits on commas, then each piece on a colon, and takes the first part as the task and the
 * second as the user. For example, "1:2,3:4" gives Score("1","2") and Score("3","4"). A piece with
 * no colon, including an empty input, makes the index lookup throw.
 */
fun String.toScoreList(): List<Score> {
    val list = ArrayList<Score>()
    this.split(",").forEach {
        val taskAndUser = it.split(":")
        val task = taskAndUser[0]
        val user = taskAndUser[1]
        list.add(Score(task, user))
    }
    return list
}

@Parcelize
data class ChallengeDetailsResponse(
    val id: Int,
    val name: String?,
    @SerializedName("date_start") val dateStart: String?,
    @SerializedName("date_end") val dateEnd: String?,
    @SerializedName("activity_type_id") val activityTypeId: Int?,
    val status: String?,
    val access: String?,
    val photo: String?,
    val members: List<ChallengeMember>?,
    val member: UserResponse?,
    val memberCount: Int?,
    val goals: List<GoalResponse>,
    val type: ChallengeType?,
    @SerializedName("is_member") val isMember: Boolean?,
    val progress: Float?,
    val teams: List<ChallengeTeam>?,
    val description: String?
) : Parcelable {

    /**
     * userId is not used. Progress is rounded and then divided by 100, so 73.6 becomes 74 and then
     * 0.74.
     */
    fun getProgress(userId: Int?) = (progress?.roundToInt().intOrZero().toFloat() / 100)

    /**
     * Returns null daily data when no member matches, when none of that member's inner maps has
     * "daily", or when that value is not a map. Otherwise it builds a DailyProgress for each
     * period key.
     */
    private fun getFirstValidProgress(userId: Int?): ValidProgressData {
        val progress = members?.firstOrNull { it.user?.id == userId }
            ?.progress?.values?.firstOrNull {
                it.containsKey("daily")
            }?.get("daily")

        val daily = (progress as? Map<String, Map<String, Double?>>)?.mapValues { entry ->
            DailyProgress(
                dailyValue = entry.value["daily_value"],
                totalProgress = entry.value["total_progress"]
            )
        }
        return ValidProgressData(
            daily = daily
        )
    }

    /**
     * Uses the same member lookup under "current_period". A missing member, key, "day" or "value"
     * falls back to 0.0.
     */
    fun getCurrentPeriod(userId: Int?): CurrentPeriod {
        val progress =
            members?.firstOrNull { it.user?.id == userId }?.progress?.values?.firstOrNull {
                it.containsKey("current_period")
            }?.get("current_period")
        val map = progress as? Map<String, Double>
        return CurrentPeriod(
            day = map?.get("day") ?: 0.0,
            distance = map?.get("value") ?: 0.0
        )
    }

    /**
     * Converts each period's total_progress from a percent to a fraction, so 50.0 becomes 0.5. The
     * list follows the map's iteration order and is empty when there is no daily data.
     */
    fun getPeriodsProgress(userId: Int?) =
        getFirstValidProgress(userId).daily?.values?.map { it.totalProgress?.toFloat().floatOrZero() / 100 }
            ?.toList()
            ?: emptyList()

    /**
     * A missing daily_value becomes 0.0. The list is in the same period order as
     * getPeriodsProgress.
     */
    fun getPeriodsValues(userId: Int?) =
        getFirstValidProgress(userId).daily?.values?.map { it.dailyValue ?: 0.0 }
            ?: emptyList()

    fun getPeriodLength(userId: Int?): Int {
        return 1
    }

    /**
     * Returns 0 when no member matches or that member's score is null.
     */
    fun getScore(userId: Int?) = members?.firstOrNull { it.user?.id == userId }?.score ?: 0

    /**
     * Reads goals[0], so an empty goals list throws.
     */
    fun getConditions(): Map<ChallengeDetailsUi.Conditions, String> {
        val conditions = mutableMapOf<ChallengeDetailsUi.Conditions, String>()
        val volumeGoal =
            goals.firstOrNull { it.handler == ChallengeDetailsUi.Goal.VOLUME.handler }?.params
        // Only the first goal's handler sets CHALLENGE_TYPE, and any other handler leaves it
        // unset. The stored value is the string resource id written as a decimal number, not the
        // resource text.
        when (goals[0].handler) {
            ChallengeDetailsUi.Goal.VOLUME.handler -> {
                conditions[ChallengeDetailsUi.Conditions.CHALLENGE_TYPE] =
                    R.string.volume.toString()
            }

            ChallengeDetailsUi.Goal.PACE.handler -> {
                conditions[ChallengeDetailsUi.Conditions.CHALLENGE_TYPE] =
                    R.string.pace.toString()
            }
        }
        (volumeGoal?.target as? Double)?.let {
            conditions[ChallengeDetailsUi.Conditions.TARGET_VOLUME] = it.toInt().toString()
        }

        volumeGoal?.period?.let {
            conditions[ChallengeDetailsUi.Conditions.PERIODICITY] = it.toInt().toString()
        }

        access?.let {
            conditions[ChallengeDetailsUi.Conditions.VISIBILITY] = it
        }

        // An empty description is skipped, so the key stays absent rather than mapping to blank
        // text.
        goals[0].scoreDescription?.let { principleDescription ->
            if (principleDescription.isNotEmpty()) {
                conditions[ChallengeDetailsUi.Conditions.POINTS_PRINCIPLE] = principleDescription
            }
        }
        // Joins each threshold as "score:progress", separated by commas. This is the form
        // toScoreList parses back into pairs.
        goals[0].scoreData?.let { scoreData ->
            if (scoreData.thresholds?.isNotEmpty().booleanOrFalse()) {
                val percents = scoreData.thresholds?.joinToString(separator = ",") {
                    "${it.score}:${it.progress}"
                }.orEmpty()
                conditions[ChallengeDetailsUi.Conditions.POINTS_PERCENT] = percents
            }
        }
        return conditions
    }

    /**
     * Keeps goals in their original order and silently drops any whose handler matches no known UI
     * goal.
     */
    fun getGoalsUi(): List<ChallengeDetailsUi.Goal> {
        return goals.mapNotNull { goal ->
            val id = goal.handler
            ChallengeDetailsUi.Goal.getAll().find { it.handler == id }
        }
    }
}
