/*
 * Shows a track's training offsets as a list and opens standing details for one of them. When the
 * view is created, it sets up the list and buttons, then observes the track info held by
 * TrainingViewModel's tracks repository. Each update rebuilds the adapter's rows from the track's
 * events, followed by one default item. An action on a row asks the view model for standing data.
 * The result arrives through trackStandingDetails, which is cleared and then used for navigation.
 * Both view models come from Koin's sharedViewModel, so other fragments of the same activity share
 * their state.
 */
package com.belvovia.belvovia.ui.training

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.common.constants.StoodStatus
import com.belvovia.belvovia.databinding.FragmentTrainingOffsetsBinding
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.training.adapter.createOffsetsDelegate
import com.belvovia.belvovia.ui.training.adapter.supportTextDelegate
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.openUri
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.offset.OffsetItem
import offset.OffsetItemDefaults
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingOffsetsFragment : Fragment(R.layout.fragment_training_offsets) {

    private val binding by viewBinding(FragmentTrainingOffsetsBinding::bind)

    private val trainingViewModel by sharedViewModel<TrainingViewModel>()

    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Built lazily on first use, so isCurrentUserTrack is read only once here; later changes to it
     * do not reach the offsets delegate.
     */
    private val adapter by lazy {
        ListDelegationAdapter(
            supportTextDelegate,
            createOffsetsDelegate(
                onActionCallback = {
                    trainingViewModel.getStandingAdditionalData(it)
                },
                isCurrentUserTrack = trainingViewModel.isCurrentUserTrack()
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            list.adapter = adapter
            list.addItemDecoration(
                MarginDecoration(
                    requireContext(),
                    firstSpacing = R.dimen.margin8,
                    spacing = R.dimen.margin8,
                    lastSpacing = R.dimen.margin8
                )
            )
            (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setSafeOnClickListener(btnHelp) {
                openUri(requireContext(), Uri.parse("https://helpdesk.example/chat"))
            }
            setSafeOnClickListener(btnAddTrainingResult) {
                sharedViewModel.navigate(R.id.import_training_result_graph, null)
            }
            // Only the owner of the track can add a training result, so the button is gone for
            // anyone else's track.
            binding.btnAddTrainingResult.isGone = trainingViewModel.isCurrentUserTrack().not()
            // For another user's track, the empty-page text is replaced with that user's variant.
            if (trainingViewModel.isCurrentUserTrack().not()){
                binding.emptyText.text = getString(R.string.training_offsets_fragment_user_empty_page_description)
            }
        }
        trainingViewModel.tracksRepository.trackInfo.observe(
            viewLifecycleOwner,
            FunctionObserver { track ->
                track ?: return@FunctionObserver
                with(binding) {
                    // The empty title is shown only when there are no events, events are possible
                    // and the track is attached; with zero events but isAnyPossibleEvents false,
                    // it stays hidden.
                    emptyTitle.isGone =
                        track.events.isNullOrEmpty().not() ||
                                track.isAnyPossibleEvents.not() ||
                                track.stoodStatus == StoodStatus.NOT_ATTACHED
                    // Hidden when the track is attached and either has events or could have them,
                    // so it appears for any NOT_ATTACHED track, or when there are no events and
                    // none are possible.
                    addTrainingTitle.isGone =
                        (track.events.isNullOrEmpty()
                            .not() ||
                                track.isAnyPossibleEvents) &&
                                track.stoodStatus != StoodStatus.NOT_ATTACHED
                    // A null or empty events list hides the list, even though the adapter still
                    // receives the default item below.
                    list.isVisible = track.events.isNullOrEmpty().not()
                    val offsets = track.events?.map {
                        OffsetItem(
                            eventId = it.id,
                            name = it.name,
                            distance = it.distance,
                            duration = track.movingTime,
                            status = it.standing.status,
                            statusMessage = it.standing.message,
                            score = it.score,
                            criteria = it.criteria,
                            steps = it.steps,
                            // sport of the track currently held by the view model
                            isTrackCyclic = trainingViewModel.sports.firstOrNull { sport ->
                                trainingViewModel.tracksRepository.trackInfo.value?.sportId == sport.id
                            }?.cyclic.booleanOrFalse(),
                            isStepType = ActivityType
                                .fromSportId(track.sportId)
                                .let { type ->
                                    type == ActivityType.WALKING || type == ActivityType.RUNNING
                                }
                        )
                    }
                    // The default item is always appended last, so with null events the adapter
                    // holds just that one item.
                    adapter.items = (offsets.orEmpty()) + listOf(OffsetItemDefaults.item)
                }
            }
        )
        trainingViewModel.trackStandingDetails.observe(viewLifecycleOwner, FunctionObserver {
            it ?: return@FunctionObserver
            // The value is cleared before navigating so that the same details do not navigate
            // again when a new view lifecycle re-observes it. The null this writes re-runs the
            // observer, which then stops at the null check.
            trainingViewModel.trackStandingDetails.value = null
            findNavController().navigate(
                R.id.action_to_trackStandingInfoFragment,
                bundleOf("details" to it)
            )
        })
    }
}
