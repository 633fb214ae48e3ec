/*
 * Shows the steps for finishing a tracked activity as pages of a ViewPager2 and shares
 * TrackerViewModel with the hosting activity. Page moves come only from the adapter's onNext
 * callback and from back handling. On the first page, back opens a close dialog whose buttons are
 * DialogClickListener instances. Saving happens either at once or after a feedback bottom sheet.
 * The reloadOnResume flag carries that case across, and onResume consumes it.
 */
package com.belvovia.belvovia.ui.tracker.finish

import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.tracker.finish.adapter.FinishStepsAdapter
import com.belvovia.core.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.databinding.FragmentTrackerFinishBinding
import ui.dialog.AlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrackerFinishFragment : BaseFragment(R.layout.fragment_tracker_finish) {

    override val binding: FragmentTrackerFinishBinding by viewBinding(FragmentTrackerFinishBinding::bind)

    override val viewModel: TrackerViewModel by sharedViewModel()

    /**
     * Created once per fragment instance. It is registered on every view setup and removed in
     * onDestroyView, so a recreated view does not collect duplicate registrations.
     */
    private val pageChangeCallback = TrackerFinishPageChangeCallback(this)

    /**
     * Set just before the feedback sheet opens. The next onResume saves the track once and resets
     * the flag.
     */
    private var reloadOnResume = false

    override fun setupBinding() {
        super.setupBinding()

        // Bound to viewLifecycleOwner, so the callback goes away with the view. System back and
        // the on-screen back button share handleBackPress.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = {
                handleBackPress()
            }
        )

        binding.apply {
            val ctx = this@TrackerFinishFragment

            // Swiping is disabled, so the current page changes only through onNext and
            // handleBackPress.
            viewPagerFinishSteps.isUserInputEnabled = false
            viewPagerFinishSteps.apply {
                adapter = FinishStepsAdapter(
                    fragment = ctx,
                    onNext = {
                        viewPagerFinishSteps.currentItem =
                            viewPagerFinishSteps.currentItem + 1
                    },
                    onFinish = {
                        ctx.findNavController().popBackStack()
                    },
                    onSave = {
                        // Makes sure the app's external files directory exists
                        ctx.context?.getExternalFilesDir(null)
                        viewModel.apply {
                            // Saves directly when a rating already exists, or the stored
                            // "FEEDBACK_TRACKER_DONT_ASK" flag is true (missing counts as false),
                            // or the selected sport has cyclic == false. A null sport or null
                            // cyclic falls through to feedback. For example, no rating, no flag
                            // and a cyclic sport open the sheet.
                            if (userRatingLiveData.value != null
                                || (preferences.get("FEEDBACK_TRACKER_DONT_ASK") as Boolean? ?: false)
                                || (selectedSportLiveData.value?.cyclic?.not() == true)
                            ) {
                                saveTrack()
                            } else {
                                reloadOnResume = true
                                findNavController().navigate(R.id.action_TrackerFinishFragment_to_TrackerFinishFeedbackBottomSheetFragment)
                            }
                        }
                    },
                )
                registerOnPageChangeCallback(pageChangeCallback)
            }
            layoutCloseButton.imgButton.setImageResource(R.drawable.ic_close_24px)
            layoutBackButton.imgButton.setImageResource(R.drawable.ic_arrow_back_24px)
            layoutCloseButton.cardButton.setSafeOnClickListener { showCloseDialog() }
            layoutBackButton.cardButton.setSafeOnClickListener { handleBackPress() }
            txtSubtitleTrackerFinishSteps.text = getString(
                R.string.fragment_tracker_finish_step_1,
                "1",
                "3",
            )
            // Integer division gives 0 for pages 0, 1 and 2, so the bar starts empty.
            progressTrackerFinishSteps.setProgress(viewPagerFinishSteps.currentItem / 3)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.apply {
            viewPagerFinishSteps.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        // On a normal resume the flag is false and nothing is saved.
        if (reloadOnResume) {
            reloadOnResume = false
            viewModel.saveTrack()
        }
    }

    private fun handleBackPress() {
        // Steps back one page, for example from page 2 to page 1. Only page 0 asks whether to
        // close.
        if (binding.viewPagerFinishSteps.currentItem > 0) {
            binding.viewPagerFinishSteps.currentItem--
        } else {
            showCloseDialog()
        }
    }

    private fun showCloseDialog() {
        val ctx = this@TrackerFinishFragment
        AlertDialogBuilder(ctx.requireContext())
            .apply {
                setTitle(R.string.fragment_tracker_finish_active_close_title)
                setMessage(R.string.fragment_tracker_finish_active_close_message)
                // The positive listener clears the active track and pops this screen. The negative
                // one only dismisses the dialog.
                positiveButton(
                    R.string.fragment_tracker_finish_active_close_yes,
                    DialogClickListener(ctx, DC_BUTTON_POS)
                )
                negativeButton(
                    R.string.fragment_tracker_finish_active_close_no,
                    DialogClickListener(ctx, DC_BUTTON_NEG)
                )
            }
            .show()
    }

    companion object {
        private val TAG = TrackerFinishFragment::class.simpleName
    }
}
