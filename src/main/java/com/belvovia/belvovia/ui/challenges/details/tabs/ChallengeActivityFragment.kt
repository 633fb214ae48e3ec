/*
 * Shows a challenge's user tracks in a list and opens a track's details when a row is clicked. The
 * first batch of tracks is requested when the view is created, and more are requested whenever
 * scrolling reaches the end. Results arrive through the activity-shared challenge view model's
 * LiveData and replace the adapter's items. Navigation goes through a second shared view model.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentChallengeActivityBinding
import com.belvovia.belvovia.ui.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.ScrollEndListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChallengeActivityFragment : BaseFragment(R.layout.fragment_challenge_activity) {
    private val challengeViewModel by sharedViewModel<ChallengeDescriptionViewModel>()
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    override val binding by viewBinding(FragmentChallengeActivityBinding::bind)

    override val viewBinding: FragmentChallengeActivityBinding get() = binding

    private val adapter = ListDelegationAdapter<List<Any>>(
        challengeActivityAdapterDelegate {
            // The clicked row's value is sent to the track details destination under the
            // "track_key" argument.
            sharedViewModel.navigate(R.id.trackDetailsFragment, bundleOf("track_key" to it))
        }
    )

    override val viewModel: BaseViewModel get() = challengeViewModel

    // The challenge id is passed in the arguments of the parent details fragment
    private val challengeId: Int by lazy {
        // This throws only when there is no parent fragment or it has no arguments. A missing key
        // gives 0 from getInt, not null.
        requireNotNull(parentFragment?.arguments?.getInt("challenge-id"))
    }

    override fun onVisibilityChanged(visible: Boolean) {
        //STUB
    }

    override fun initObservers() {
        super.initObservers()
        challengeViewModel.tracksUiLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored. Each non-null list replaces every item, and the whole
            // list is redrawn.
            it?.also {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        binding.listView.adapter = adapter
        binding.listView.addOnScrollListener(ScrollEndListener {
            // Scroll-end requests pass false, while the first load in onViewCreated passes true.
            challengeViewModel.getUserTracks(challengeId, false)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        challengeViewModel.getUserTracks(challengeId, true)
    }
}
