/*
 * On a successful activity update, marks the training as saved and, if track info is loaded,
 * reloads that track inside the view model's loading launcher.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.belvovia.common.constants.TrackerType

internal class SaveActivityEditSuccessHandler(private val viewModel: TrainingViewModel) :
    (() -> Unit) {

    override fun invoke() {
        viewModel.trainingSavedLiveData.value = true
        viewModel.tracksRepository.trackInfo.value?.let { track ->
            viewModel.launchWithLoading {
                viewModel.loadTrackInfo(track, false)
            }
            // Only tracks whose tracker matches the manual tracker type have their path set to an
            // empty list.
            if (track.tracker?.tracker == TrackerType.BELVOVIA_MANUAL.value) {
                viewModel.trackPathLiveData.value = emptyList()
            }
        }
    }
}
