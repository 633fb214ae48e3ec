/*
 * Groups one day's trainings and daily activity as a UI model.
 */
package com.belvovia.belvovia.domain.model

import com.belvovia.belvovia.data.network.model.response.DailyActivityResponse
import org.joda.time.DateTime
import uimodel.UiModel

data class DateWithTrainingData(
    val date: DateTime,
    val trainings: List<TrackAndSport>,
    val dailyActivity: DailyActivityResponse?
) : UiModel {
    /**
     * Computed once at construction; a null activity counts as empty.
     */
    val isNotEmpty: Boolean = trainings.isNotEmpty() || dailyActivity?.isEmpty() == false
}
