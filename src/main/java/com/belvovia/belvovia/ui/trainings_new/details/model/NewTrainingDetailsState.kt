/*
 * Holds the state of a training details screen and derives display data from the loaded track.
 * Loading and error flags come from BaseState. The other fields hold the track, the sport and
 * activity type lists, the selected tab and voting fields. The track and the sport list feed three
 * derived members: a media URL list and the matched sport, both fixed when the state is built, and
 * a list of result tiles rebuilt on every read. Because this is a data class, copy() recomputes
 * the fixed ones for the new track.
 */
package com.belvovia.belvovia.ui.trainings_new.details.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.core.compose.BaseState
import com.belvovia.core.extensions.formatWithSpaces
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse

/**
 * Only constructor properties take part in the generated equals, hashCode, copy and toString, so
 * the derived members below are left out of them.
 */
@Keep
data class NewTrainingDetailsState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val isDeleted: Boolean = false,
    val currentUserId: Int? = null,
    val activityTypes: List<ActivityTypeResponse> = persistentListOf(),
    val sportTypes: ImmutableList<Sport> = persistentListOf(),

    val track: Track? = null,
    val trackSegments: ImmutableList<Any?> = persistentListOf(),

    val selectedTab: Tab = Tab.MAIN,
    val route: String? = null,
    val isVoting: Boolean = false,
    val votesUpdated: Int = 0,
    val isLikeReady: Boolean = false
) : BaseState() {
    /**
     * The image comes first, then each file URL in file order. Files without a URL are dropped,
     * and a missing track gives an empty list.
     */
    val trackMediaFiles: List<String> = buildList {
        track?.image?.let { add(it) }
        track?.files?.mapNotNull { it.url }?.forEach { add(it) }
    }

    /**
     * Null when there is no track, the track has no sport id, or no sport in sportTypes has that
     * id; the first match wins.
     */
    val trackSportType: Sport? = sportTypes.find { sport ->
        track?.sportId ?: return@find false
        sport.id == track?.sportId
    }

    /**
     * Tiles are appended in a fixed order: steps, distance, elevation, duration, then pace or
     * speed. Example: a running track with steps 0, no elevation gain and a pace yields distance,
     * duration and pace.
     */
    val trainingResults: ImmutableList<TrainingResultItem>
        get() = buildList {
            val sportIdsWithDistance = listOf(
                ActivityType.RUNNING.sportId,
                ActivityType.SKI.sportId,
                ActivityType.CYCLING.sportId,
                ActivityType.SWIMMING.sportId,
                ActivityType.WALKING.sportId,
                ActivityType.SKATE.sportId,
                ActivityType.APLINESKI.sportId,
                ActivityType.ROWING.sportId,
                ActivityType.OTHER.sportId,
                ActivityType.ELLIPTICAL_TRAINER.sportId
            )

            // Steps appear only for a step-type sport, and only when the count is present and
            // non-zero.
            if (trackSportType?.isStepType == true) {
                track?.steps?.takeIf { it != 0 }
                    ?.let { steps ->
                        add(
                            TrainingResultItem(
                                titleRes = R.string.trainings_stat_steps,
                                measuresRes = R.string.trainings_stat_steps_metric,
                                iconRes = R.drawable.icon_steps,
                                value = steps.formatWithSpaces(),
                                type = TrainingResultUiModel.Type.STEPS
                            )
                        )
                    }
            }

            // A null sport id is not in the list, so a missing track skips both distance and
            // elevation. The distance tile is added even when distance is null, with a null value.
            if (track?.sportId in sportIdsWithDistance) {
                add(
                    TrainingResultItem(
                        titleRes = R.string.trainings_stat_distance,
                        measuresRes = R.string.track_distance_unit,
                        iconRes = R.drawable.icon_distance,
                        value = track?.distance?.toString(),
                        type = TrainingResultUiModel.Type.DISTANCE
                    ),
                )

                track?.totalElevationGain?.let {
                    add(
                        TrainingResultItem(
                            titleRes = R.string.trainings_stat_height,
                            measuresRes = R.string.trainings_map_height,
                            iconRes = R.drawable.icon_height,
                            value = it.toFloat().toString(),
                            type = TrainingResultUiModel.Type.HEIGHT
                        )
                    )
                }
            }

            // Duration is added on every read, with no unit resource. Its value is null when the
            // track or its moving time is missing.
            add(
                TrainingResultItem(
                    titleRes = R.string.trainings_stat_duration,
                    measuresRes = null,
                    iconRes = R.drawable.icon_timer,
                    value = track?.movingTime?.toString(),
                    type = TrainingResultUiModel.Type.DURATION
                )
            )

            // A sport whose pace format is SPEED gets the speed title, type and unit. Any other
            // format, or no matched sport, falls back to pace.
            track?.pace?.let { pace ->
                val isSpeed = trackSportType?.paceFormat == Sport.PaceFormat.SPEED

                val (titleRes, type) = if (isSpeed) {
                    R.string.trainings_stat_speed to TrainingResultUiModel.Type.SPEED
                } else {
                    R.string.trainings_stat_pace to TrainingResultUiModel.Type.PACE
                }

                val measuresRes = if (isSpeed) {
                    R.string.trainings_speed_unit
                } else {
                    R.string.trainings_stat_pace_metric
                }

                add(
                    TrainingResultItem(
                        titleRes = titleRes,
                        measuresRes = measuresRes,
                        iconRes = R.drawable.icon_speed,
                        value = pace,
                        type = type,
                    )
                )
            }

            track?.averageHeartRate?.toInt()?.let { heartRate ->
                // Heart rate is read but not added to the results.
            }
        }.toImmutableList()

    /**
     * Each tab carries the string resource used for its title.
     */
    enum class Tab(@StringRes val stringRes: Int) {
        MAIN(R.string.tab_main_title),
        OFFSETS(R.string.tab_offsets_title),
        ANALYTICS(R.string.tab_analytics_title)
    }
}
