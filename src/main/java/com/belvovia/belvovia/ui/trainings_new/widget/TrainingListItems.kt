package com.belvovia.belvovia.ui.trainings_new.widget

import com.belvovia.belvovia.domain.model.TrackAndSport
import uimodel.UiModel

/** A row of the trainings table: an activity's name, its value and the amount (written from TrainingActivityWidget, its caller). */
data class TrainingActivityItem(
    val name: String,
    val value: Float?,
    val amount: Int?,
) : UiModel

/** The year over a group of trainings (written from YearHeaderWidget, its caller). */
data class YearHeaderItem(val year: Int) : UiModel

/** The value, or null when it is zero or missing: the list shows no row for it then. */
internal fun Int?.nonZeroOrNull(): Int? = this?.takeIf { it != 0 }

internal fun Float?.nonZeroOrNull(): Float? = this?.takeIf { it != 0f }

/** A training of the feed tab with its formatted date (written from TrainingFeedWidget, its caller). */
data class TrainingFeedItem(
    val date: String,
    val trackAndSport: TrackAndSport,
) : UiModel

/** The header row of the trainings table (written from NewTrainingsListState, its caller). */
object TableHeaders : UiModel
