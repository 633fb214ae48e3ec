package com.belvovia.belvovia.ui.trainings_new.details.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel

/** One result of a training on its details screen (written from NewTrainingDetailsState, its caller). */
data class TrainingResultItem(
    @StringRes val titleRes: Int,
    @StringRes val measuresRes: Int?,
    @DrawableRes val iconRes: Int,
    val value: String?,
    val type: TrainingResultUiModel.Type,
)
