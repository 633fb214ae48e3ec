/*
 * Shows the log of a track standing, passed in the fragment arguments, as a vertical list, with a
 * back tap area and a support-chat button. Log items and the button read no state of their own: a
 * tapped item hands its track id to the main shared view model, and the button builds its link
 * from the training view model's current track info.
 */
package com.belvovia.belvovia.ui.training

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.TrackStandingResponse
import com.belvovia.belvovia.databinding.FragmentTrainingOffsetDetailsBinding
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.training.adapter.createTrainingLogMessageDelegate
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.openUri
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class TrainingOffsetDetailsFragment : Fragment(R.layout.fragment_training_offset_details) {

    private val binding by viewBinding(FragmentTrainingOffsetDetailsBinding::bind)
    /**
     * Both view models are shared through Koin, so they hold the same state that other fragments
     * of the host see.
     */
    private val trainingViewModel: TrainingViewModel by sharedViewModel()
    private val mainViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * The adapter belongs to the fragment instance, not its view, so it survives view recreation
     * and is reattached in onViewCreated.
     */
    private val adapter = ListDelegationAdapter(
        createTrainingLogMessageDelegate { trackId ->
            mainViewModel.navigateToTrackDetailsById.value = trackId
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            MarginDecoration(
                context = requireContext(),
                orientation = MarginDecoration.Orientation.VERTICAL,
                spacing = R.dimen._8sdp
            )
        )

        binding.layout.setSafeOnClickListener {
            this.findNavController().popBackStack()
        }

        // Opens the support chat, passing the first event id and the track id
        binding.button.setSafeOnClickListener {
            // If the track info or its first event is missing, the safe calls yield null before
            // intOrZero is applied to each id.
            openUri(
                requireContext(),
                Uri.parse(
                    "https://t.me/example_helpdesk?start=" +
                            "${trainingViewModel.tracksRepository.trackInfo.value?.events?.getOrNull(0)?.id.intOrZero()}_" +
                            "${trainingViewModel.tracksRepository.trackInfo.value?.id.intOrZero()}"
                )
            )
        }

        // When arguments are absent or lack a "details" parcel, the list simply stays empty.
        arguments?.let { bundle ->
            val trackStandingResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(bundle, "details", TrackStandingResponse::class.java)
            } else {
                // The safe cast turns a parcel of another type into null instead of throwing.
                bundle.getParcelable<Parcelable>("details") as? TrackStandingResponse
            }

            trackStandingResponse?.let { adapter.items = it.log }
        }
    }

    companion object
}
