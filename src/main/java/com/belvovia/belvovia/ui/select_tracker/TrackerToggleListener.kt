/*
 * Turns each tracker row's switch change into a view model request. Health Connect uses the start
 * signal when switched on and a shared preference flag when switched off, and every other type
 * uses connect or disconnect calls.
 */
package com.belvovia.belvovia.ui.select_tracker

import android.widget.CompoundButton
import com.belvovia.belvovia.common.constants.TrackerType

class TrackerToggleListener(
    private val fragment: SelectTrackerFragment,
    private val type: TrackerType
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val viewModel = fragment.viewModel
            if (type == TrackerType.HEALTH_CONNECT) {
                viewModel.shouldStartFitLiveData.k(true)
                viewModel.getConnectedTrackers()
            } else {
                viewModel.connectTracker(type)
            }
        } else {
            val viewModel = fragment.viewModel
            if (type == TrackerType.HEALTH_CONNECT) {
                // Turning Health Connect off only clears the stored flag and reloads the list,
                // with no disconnect call.
                viewModel.sharedPref.put("IS_HEALTH_CONNECT_ENABLED", false)
                viewModel.getConnectedTrackers()
            } else {
                viewModel.disconnectTracker(type)
            }
        }
        // Puts the switch back to its previous state, so the tap alone does not change what the
        // row shows.
        buttonView.isChecked = !isChecked
    }
}
