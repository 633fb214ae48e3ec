/*
 * Shows which fitness trackers a user has connected and lets them switch trackers on or off. It
 * reads the target user id and a profile flag from the fragment arguments, then asks the view
 * model to load the trackers. It renders the list the view model publishes: for another user's
 * profile it only shows which trackers exist, otherwise it binds three switches to
 * TrackerSwitchListener. When the view model reports a failed connection, the response is passed
 * to TrackerWebActivity, and returning from that activity reloads the trackers.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.data.network.model.response.TrackerListResponse
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.TrackerWebActivity
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.SelectTrackerViewModel
import com.belvovia.belvovia.ui.util.extensions.gone
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.belvovia.belvovia.databinding.FragmentTournamentSelectTrackerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectTrackerFragment : BaseFragment<SelectTrackerViewModel, FragmentTournamentSelectTrackerBinding>(
    R.layout.fragment_tournament_select_tracker
) {

    override val binding by viewBinding(FragmentTournamentSelectTrackerBinding::bind)

    override val viewModel: SelectTrackerViewModel by viewModel()

    /**
     * Registered as a field initializer so registration happens before the fragment starts. The
     * result code is ignored, so any return from the web activity triggers a reload.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.refreshTrackers()
    }

    override fun onInit(bundle: Bundle?) {
        // A key absent from the bundle reads as 0 here.
        viewModel.userId = arguments?.getInt("user_id_tracker", 0).orZero()
        arguments?.let { safeArgs ->
            viewModel.userFilterEnabled = safeArgs.getBoolean("is_from_profile", false)
            // In profile mode the header, hint and back row are hidden for every user, including
            // the local one.
            if (viewModel.userFilterEnabled) {
                binding.headerText.gone()
                binding.hintTv.gone()
                binding.backLayout.gone()
            }
        }
        binding.backLayout.setSafeOnClickListener {
            findNavController().navigateUp()
        }
        viewModel.refreshTrackers()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.connectedTrackersLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Another user's trackers: show only the connected ones, without switches
                if (viewModel.userFilterEnabled && viewModel.userId != viewModel.localUserId) {
                    binding.belvoViaLayout.setVisible(it.hasTracker(TrackerType.BELVOVIA))
                    binding.stravaLayout.setVisible(it.hasTracker(TrackerType.STRAVA))
                    binding.polarLayout.setVisible(it.hasTracker(TrackerType.POLAR))
                    binding.connectSwitchBelvoVia.gone()
                    binding.connectSwitchStrava.gone()
                    binding.connectSwitchPolar.gone()
                } else {
                    // Listeners are detached before isChecked is set from data, so restoring the
                    // saved state does not reach TrackerSwitchListener as if the user had toggled
                    // a switch.
                    binding.connectSwitchBelvoVia.setOnCheckedChangeListener(null)
                    binding.connectSwitchStrava.setOnCheckedChangeListener(null)
                    binding.connectSwitchPolar.setOnCheckedChangeListener(null)
                    binding.connectSwitchBelvoVia.isChecked = it.isTrackerEnabled(TrackerType.BELVOVIA)
                    binding.connectSwitchStrava.isChecked = it.isTrackerEnabled(TrackerType.STRAVA)
                    binding.connectSwitchPolar.isChecked = it.isTrackerEnabled(TrackerType.POLAR)
                    binding.connectSwitchBelvoVia.setOnCheckedChangeListener(TrackerSwitchListener(this, TrackerType.BELVOVIA))
                    binding.connectSwitchStrava.setOnCheckedChangeListener(TrackerSwitchListener(this, TrackerType.STRAVA))
                    binding.connectSwitchPolar.setOnCheckedChangeListener(TrackerSwitchListener(this, TrackerType.POLAR))
                }
            }
        }

        viewModel.connectionFailedLiveData.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                // The value is cleared before launching, so a redelivery to a new observer, such
                // as after the view is recreated, does not open the web activity a second time for
                // the same failure.
                viewModel.connectionFailedLiveData.value = null
                val intent = Intent(context, TrackerWebActivity::class.java)
                intent.putExtra("tracker_data_key", response)
                resultLauncher.launch(intent)
            }
        }

    }

    private fun List<TrackerListResponse>.isTrackerEnabled(type: TrackerType): Boolean {
        // A tracker type missing from the list counts as disabled, and with duplicates the first
        // match wins. For example, a list holding only STRAVA with enabled true gives true for
        // STRAVA and false for POLAR.
        return find { it.tracker == type.value }?.enabled ?: false
    }

    private fun List<TrackerListResponse>.hasTracker(type: TrackerType): Boolean {
        // Only presence matters here; an entry with enabled false still makes its layout visible.
        return find { it.tracker == type.value } != null
    }

    companion object

}
