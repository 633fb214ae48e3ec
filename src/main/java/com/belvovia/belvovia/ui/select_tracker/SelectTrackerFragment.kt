/*
 * Shows a list of trackers the user can connect and reacts to the view model's results.
 * loadArguments reads the bundle, and the "is_from_profile" flag does two things: it hides the
 * header and back views, and it chooses between loading one user's connected trackers and loading
 * the general list. Observers put each new tracker list into the adapter, open TrackerWebActivity
 * through webLauncher when a connection fails with data, and start Health Connect when the start
 * signal is true. Each row's toggle goes to a TrackerToggleListener built with this fragment and
 * the row's type. refreshConnections marks Health Connect enabled, reloads the list and asks
 * MainActivity to read health data.
 */
package com.belvovia.belvovia.ui.select_tracker

import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.databinding.FragmentSelectTrackerBinding
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.TrackerWebActivity
import com.belvovia.belvovia.ui.registration.profile.MultiCallback
import com.belvovia.belvovia.ui.select_tracker.adapter.trackerCheckAdapterDelegate
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.intOrZero
import e.j_2
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import u7.e_2

class SelectTrackerFragment : BaseFragment<FragmentSelectTrackerBinding, SelectTrackerViewModel>(R.layout.fragment_select_tracker) {

    override val binding: FragmentSelectTrackerBinding by viewBinding(FragmentSelectTrackerBinding::bind)

    override val viewModel: SelectTrackerViewModel by viewModel()

    private val webLauncher = registerForActivityResult(j_2(), MultiCallback(this, 1))

    private val adapter = e_2(
        trackerCheckAdapterDelegate(
            clickListenerProvider = { type -> TrackerToggleListener(this, type) }
        )
    )

    override fun loadArguments() {
        // The value comes from the "user_id_tracker" argument and is 0 when it is absent or when
        // there are no arguments at all.
        viewModel.selectedCount = arguments?.getInt("user_id_tracker", 0).intOrZero()
        arguments?.let {
            val isFromProfile = it.getBoolean("is_from_profile", false)
            viewModel.isHealthConnectGated = isFromProfile
            if (isFromProfile) {
                binding.textView.hide()
                binding.materialTextView.hide()
                binding.backLayout.hide()
            }
        }

        // Without arguments the flag is not set above, so this choice uses whatever value the view
        // model already holds.
        if (viewModel.isHealthConnectGated) {
            viewModel.getConnectedTrackersOfUser(viewModel.selectedCount)
        } else {
            viewModel.getConnectedTrackers()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.trackersRecyclerView.adapter = adapter

        binding.backLayout.setSafeOnClickListener { findNavController().o() }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.connectedTrackersLiveData.observe(viewLifecycleOwner) { list ->
            list?.let {
                adapter.e = it
                adapter.f()
            }
        }
        viewModel.connectionFailedLiveData.observe(viewLifecycleOwner) { data ->
            data?.let {
                viewModel.connectionFailedLiveData.j(null)
                // The failed tracker's data travels to TrackerWebActivity under
                // "tracker_data_key", and the result comes back through webLauncher.
                val intent = Intent(context, TrackerWebActivity::class.java)
                intent.putExtra("tracker_data_key", data)
                webLauncher.launch(intent)
            }
        }

        viewModel.shouldStartFitLiveData.observe(viewLifecycleOwner) { signal ->
            if (signal == true) {
                // The signal can arrive while the fragment is not attached, and isAdded skips the
                // start in that case.
                if (isAdded) startHealthConnect()
            }
        }
    }

    override fun refreshConnections() {
        // The flag is stored before the list reload and the health data read that follow it.
        viewModel.sharedPref.put("IS_HEALTH_CONNECT_ENABLED", true)
        viewModel.getConnectedTrackers()
        (activity as? MainActivity)?.readHealthData()
    }

    companion object
}
