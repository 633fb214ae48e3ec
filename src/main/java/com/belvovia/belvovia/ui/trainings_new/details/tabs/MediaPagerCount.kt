/*
 * Reports how many media files the state holds, reading the size again on every call.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState

class MediaPagerCount(
    private val state: NewTrainingDetailsState
) : () -> Int {
    override fun invoke(): Int = state.trackMediaFiles.size
}
