/*
 * Models one recorded activity track as a Parcelable data class, so it can be passed between
 * Android components in a Bundle. Derived properties turn the raw fields into a stand status, a
 * start-time label and a check of which tracker produced the track. getTrainingResults builds
 * display rows from steps, distance and elevation. toggleLike changes likesCount and liked in
 * place, so a copy of the track keeps its own like state.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.StoodStatus
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import com.belvovia.core.extensions.formatWithSpaces

import java.util.Locale

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class Track(
    val id: Int,
    val tracker: Tracker? = null,
    val sportId: Int? = null,
    val name: String? = null,
    val result: String? = null,
    val description: String? = null,
    val externalId: String? = null,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null,
    val startDate: DateTime? = null,
    val startDateLocal: DateTime? = null,
    val startDateUser: DateTime? = null,
    val distance: Float = 0f,
    val totalElevationGain: Float? = null,
    val averageHeartRate: Int? = null,
    val movingTime: Int? = null,
    val elevHigh: Float? = null,
    val elevLow: Float? = null,
    val route: String? = null,
    val isManual: Boolean? = null,
    val endDateLocal: DateTime? = null,
    val hasDupes: Boolean? = null,
    val flagged: Boolean? = null,
    val maxPace: String? = null,
    val pace: String? = null,
    val elapsedTime: Int? = null,
    val maxStandingDistance: Float? = null,
    val events: List<Event>? = null,
    val stood: Boolean? = null,
    val standingStatus: String? = null,
    val isAnyPossibleEvents: Boolean = false,
    val image: String? = null,
    val hasImage: Boolean = false,
    var likesCount: Int? = null,
    val commentsCount: Int? = null,
    var liked: Boolean? = null,
    val user: User? = null,
    val activityId: Int? = null,
    val localTimeOffset: String? = null,
    val files: List<FileResponse>? = null,
    val steps: Int? = null,
    val complaintCount: Int? = null,
    val points: List<TrackApiPoint>? = null
) : Parcelable {

    // Returns the first StoodStatus entry whose value equals standingStatus, or null when no entry
    // matches.
    val stoodStatus: StoodStatus?
        get() = StoodStatus.entries.find { it.value == standingStatus }

    // Shows only the start time as hours and minutes, and an empty string when startDateUser is
    // null.
    val timeRangeUi: String
        get() = startDateUser?.toString("HH:mm").orEmpty()

    // Rows come out in a fixed order (steps, distance, elevation), and any metric that is null or
    // zero is left out, so the list can be empty.
    fun getTrainingResults(): MutableList<TrainingResult> {
        val trainingResults: MutableList<TrainingResult> = mutableListOf()

        // A null steps value passes takeIf, because null is not 0, and is then dropped by the
        // ?.let.
        steps.takeIf { it != 0 }
            ?.let { TrainingResult(R.string.training_result_steps_title, R.drawable.ic_steps_small, it.formatWithSpaces()) }
            ?.let { trainingResults.add(it) }

        // Distance is converted from metres to kilometres with one decimal, for example 5230 gives
        // 5.2; the decimal separator follows the default locale.
        distance
            .takeIf { it != 0f }
            ?.let { TrainingResult(R.string.walk_distance_title, R.drawable.track_detail_item, String.format(Locale.getDefault(), "%.1f", it / 1000)) }
            ?.let { trainingResults.add(it) }

        totalElevationGain?.takeIf { it != 0f }
            ?.let { TrainingResult(R.string.elevation_title, R.drawable.elevation_detail_item_icon, String.format(Locale.getDefault(), "%.1f", it)) }
            ?.let { trainingResults.add(it) }

        return trainingResults
    }

    // Returns false when tracker is null.
    val isBelvoViaTrack: Boolean
        get() = tracker?.tracker == TrackerType.BELVOVIA.value || tracker?.tracker == TrackerType.BELVOVIA_MANUAL.value

    fun toggleLike() {
        // The new count is computed from the old liked value, so liked must flip only after this
        // step. A null count becomes 0 on unlike and 1 on like.
        likesCount = if (liked == true) {
            (likesCount ?: 1).minus(1)
        } else {
            (likesCount ?: 0).plus(1)
        }
        // A null liked is treated as not liked, so it becomes true.
        liked = liked != true
    }
}
