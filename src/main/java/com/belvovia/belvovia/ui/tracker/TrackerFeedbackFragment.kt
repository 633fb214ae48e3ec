/*
 * Lets the user rate the tracking session, write feedback and, for low ratings, reach support. It
 * uses the activity-scoped TrackerViewModel, so the rating and feedback text are shared with the
 * hosting tracker screens. The rating flows from the bar into userRatingLiveData, and the observer
 * then drives the bar, title and help visibility. Reset and system back both clear the text, the
 * rating and the don't-ask preference, then leave the screen.
 */
package com.belvovia.belvovia.ui.tracker

import androidx.activity.addCallback
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.openUri
import com.belvovia.core.extensions.setUpDescriptionInput
import com.belvovia.belvovia.databinding.FragmentTrackerFeedbackBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrackerFeedbackFragment :
    BaseFragment(R.layout.fragment_tracker_feedback) {

    override val binding: FragmentTrackerFeedbackBinding by viewBinding(FragmentTrackerFeedbackBinding::bind)
    override val viewModel: TrackerViewModel by sharedViewModel()

    override fun onViewReady() {
        binding.apply {
            setUpDescriptionInput(inputField.inputLayout, R.string.feedback_contact_hint, 1000)

            resetButton.setSafeOnClickListener {
                resetFeedback()
            }

            closeButton.setSafeOnClickListener {
                findNavController().popBackStack()
            }

            // Each toggle is written immediately, but resetFeedback later forces the preference
            // back to false, so a tick survives only if the user leaves with the close button.
            dontAskCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.preferences.put("FEEDBACK_TRACKER_DONT_ASK", isChecked)
            }

            inputField.inputEdit.addTextChangedListener(TrackerFeedbackTextWatcher(this@TrackerFeedbackFragment))

            // The bar only writes to the view model; the observer in initObservers echoes the
            // value back to the bar.
            ratingBar.onRatingChanged = { rate ->
                viewModel.userRatingLiveData.value = rate
            }

            contactSupportBtn.setSafeOnClickListener {
                openUri(requireContext(), "https://t.me/example_support_bot".toUri())
            }
        }

        // Unlike the close button, system back also discards the entered feedback, rating and
        // don't-ask choice.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            resetFeedback()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Ratings below 4 show the help text and support button and ask what went wrong; for
        // example, 3 shows them, while 4 hides them and shows the thanks title. Null values are
        // skipped, so the reset below leaves the views unchanged.
        viewModel.userRatingLiveData.observeNonNull(viewLifecycleOwner) {
            with(binding) {
                ratingBar.setRating(it)
                helpTv.isVisible = it < 4
                contactSupportBtn.isVisible = it < 4
                titleText.setText(if (it < 4) R.string.feedback_tracker_what_problem else R.string.feedback_tracker_thanks_for_feedback)
            }
        }
    }

    private fun resetFeedback() {
        viewModel.feedback = ""
        // postValue applies asynchronously; because null is skipped by the observer, the bar keeps
        // its last drawn rating until the screen closes.
        viewModel.userRatingLiveData.postValue(null)
        viewModel.preferences.put("FEEDBACK_TRACKER_DONT_ASK", false)
        findNavController().popBackStack()
    }
}
