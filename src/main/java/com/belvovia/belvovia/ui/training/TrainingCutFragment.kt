/*
 * Screen for trimming a recorded training track, backed by a view model shared with the host
 * activity. The range selector writes the chosen range into that view model, which reports back
 * the cut's distance and start and end times. Saving calls saveCut, and once the saved flag turns
 * true the flag is cleared and a back press is dispatched, so saving and pressing back leave the
 * screen the same way.
 */
package com.belvovia.belvovia.ui.training

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTrainingCutBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.formatDistance
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingCutFragment : Fragment(R.layout.fragment_training_cut) {

    private val binding by viewBinding(FragmentTrainingCutBinding::bind)
    /**
     * Scoped to the activity, so the range and flags set here stay visible after leaving this
     * screen.
     */
    private val viewModel by sharedViewModel<TrainingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rangeSelector.onRangeChanged = { range ->
            viewModel.trackSelectedRange.value = range
        }

        binding.saveButton.setSafeOnClickListener {
            viewModel.saveCut()
        }

        // Leaving navigates up, then marks the main screen as shown again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
            viewModel.isInMainFragmentLiveData.value = true
        }

        viewModel.trackCutDistance.observe(viewLifecycleOwner) {
            binding.distanceText.text = it.formatDistance(requireContext())
        }

        viewModel.trackCutTime.observe(viewLifecycleOwner) {
            // A null pair leaves the previous time labels in place.
            if (it != null) {
                binding.startTimeText.text = it.first.toString("HH:mm:ss")
                binding.endTimeText.text = it.second.toString("HH:mm:ss")
            }
        }

        viewModel.cutSavedLiveData.observe(viewLifecycleOwner) {
            if (it != null && it) {
                // Cleared first so that observing the flag again does not repeat the exit.
                viewModel.cutSavedLiveData.value = false
                // Goes through the back callback above, which runs navigateUp and sets the
                // main-screen flag.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
