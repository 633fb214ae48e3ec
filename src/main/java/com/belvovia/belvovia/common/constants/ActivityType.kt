/*
 * Maps each activity to a numeric sport id, a display string resource and a result icon resource.
 * The companion turns an id that may be null back into an entry, and falls back to the running
 * icon when none is found.
 */
package com.belvovia.belvovia.common.constants

import androidx.annotation.DrawableRes
import com.belvovia.belvovia.R

/**
 * The constructor lists iconRes before resultName, but every entry passes named arguments, so the
 * order of the constructor parameters does not matter.
 */
enum class ActivityType(
    val sportId: Int,
    val iconRes: Int,
    val resultName: Int) {
    RUNNING(
        sportId = 1,
        resultName = R.string.activityTypeRunning,
        iconRes = R.drawable.ic_result_run),
    SKI(sportId = 2,
        resultName = R.string.activityTypeXCountrySki,
        iconRes = R.drawable.ic_result_ski_xcountry),
    CYCLING(
        sportId = 3,
        resultName = R.string.activityTypeCycling,
        iconRes = R.drawable.ic_result_bike),
    SWIMMING(
        sportId = 4,
        resultName = R.string.activityTypeSwimming,
        iconRes = R.drawable.ic_result_swim),
    WALKING(
        sportId = 5,
        resultName = R.string.activityTypeWalking,
        iconRes = R.drawable.ic_result_walk),
    SKATE(
        sportId = 6,
        resultName = R.string.activityTypeSkate,
        iconRes = R.drawable.ic_result_skate),
    APLINESKI(
        sportId = 7,
        resultName = R.string.activityTypeAlpineSki,
        iconRes = R.drawable.ic_result_ski_alpine),
    ROWING(
        sportId = 8,
        resultName = R.string.activityTypeRowing,
        iconRes = R.drawable.ic_result_row),
    /**
     * Ids jump from 8 to 23 here, so sportId cannot be worked out from ordinal; always compare
     * against the stored value.
     */
    MEDITATION(
        sportId = 23,
        resultName = R.string.activityTypeMeditation,
        iconRes = R.drawable.ic_result_meditation),
    CARDIO(
        sportId = 24,
        resultName = R.string.activityTypeCardio,
        iconRes = R.drawable.ic_result_cardio),
    MOBILITY(
        sportId = 25,
        resultName = R.string.activityTypeMobility,
        iconRes = R.drawable.ic_result_mobility),
    YOGA(
        sportId = 26,
        resultName = R.string.activityTypeYoga,
        iconRes = R.drawable.ic_result_yoga),
    DANCE(
        sportId = 27,
        resultName = R.string.activityTypeDancing,
        iconRes = R.drawable.ic_result_dance),
    POWER_TRAINING(
        sportId = 28,
        resultName = R.string.activityTypePowerTraining,
        iconRes = R.drawable.ic_result_power_training),
    STRETCHING(
        sportId = 29,
        resultName = R.string.activityTypeStretching,
        iconRes = R.drawable.ic_result_stretching),
    ELLIPTICAL_TRAINER(
        sportId = 30,
        resultName = R.string.activityTypeElliptincalTrainer,
        iconRes = R.drawable.ic_result_eliptical_trainer),
    FUNCTIONAL_TRAINING(
        sportId = 31,
        resultName = R.string.activityTypeFunctionalTraining,
        iconRes = R.drawable.ic_result_functional_training),
    PILATES(
        sportId = 32,
        resultName = R.string.activityTypePilates,
        iconRes = R.drawable.ic_result_pilates),
    HIIT(
        sportId = 33,
        resultName = R.string.activityTypeHIIT,
        iconRes = R.drawable.ic_result_dumbbell),
    BALLET(
        sportId = 34,
        resultName = R.string.activityTypeBallet,
        iconRes = R.drawable.ic_result_ballet),
    AQUA_AEROBICS(
        sportId = 35,
        resultName = R.string.activityTypeAquaAerobics,
        iconRes = R.drawable.ic_result_aqua_training),
    OTHER(
        sportId = 36,
        resultName = R.string.activityTypeOther,
        iconRes = R.drawable.ic_activity_other);
    companion object {
        @DrawableRes
        @JvmField
        val DEFAULT_ICON = RUNNING.iconRes

        /**
         * Scans entries in declaration order and returns the first one with a matching id. A null
         * argument fails the check for every entry, so it yields null. For example,
         * fromSportId(23) gives MEDITATION, while fromSportId(9) or fromSportId(null) gives null.
         */
        fun fromSportId(sportId: Int?): ActivityType? {
            return entries.firstOrNull { sportId != null && it.sportId == sportId }
        }
    }
}
