/*
 * Shows the progress and outcome of saving a track in a bottom sheet that the user cannot dismiss.
 * The sheet shares its TrackerViewModel with the host activity through Koin. One layout is shown
 * at a time: the saving state, the success content or the failure layout. Which one depends on
 * setLayoutVisible and on trackSaveSuccessLiveData, where true means success, false means failure
 * and null means no result yet.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFinishLoadingBsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.core.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FinishLoadingBottomSheet : BaseBottomSheetDialogFragment(R.layout.fragment_finish_loading_bs) {

    override val binding by viewBinding(FragmentFinishLoadingBsBinding::bind)

    override val viewModel: TrackerViewModel by sharedViewModel()

    /**
     * Set by the host. While it is null, tapping the loading views does nothing.
     */
    var onRetry: (() -> Unit)? = null

    override fun initViews() {
        isCancelable = false
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            FrameLayout.LayoutParams.MATCH_PARENT

        (dialog as? BottomSheetDialog)?.behavior?.apply {

            val displayMetrics = resources.displayMetrics
            // For example, a 2000 px tall screen caps the sheet at 1200 px, even though the
            // container asks for MATCH_PARENT.
            maxHeight = (displayMetrics.heightPixels * 0.6).toInt()
            state = BottomSheetBehavior.STATE_EXPANDED
            // Together with isCancelable = false, this stops swipes, outside taps and back presses
            // from closing the sheet.
            isDraggable = false
            skipCollapsed = true
        }

        binding.circularProgressIndicator.setSafeOnClickListener {
            onRetry?.invoke()
        }
        binding.loadingStateContainer.setSafeOnClickListener {
            onRetry?.invoke()
        }
        // After a failure, the retry goes through the shared view model instead of onRetry.
        binding.saveAgainButton.setSafeOnClickListener {
            viewModel.retrySaveTrack()
        }
        binding.orMoreBtn.setSafeOnClickListener {
            viewModel.viewActivitiesLiveData.value = true
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.trackSaveSuccessLiveData.observe(viewLifecycleOwner) {
            // A null value leaves the current visibility as it is.
            if (it != null) {

                binding.failLl.isVisible = !it
                binding.contentLl.isVisible = it
            }
        }
    }

    override fun setLayoutVisible(visibility: Boolean) {
        binding.savingStateContainer.isVisible = visibility
        // While saving, both result layouts stay hidden. Otherwise the last result chooses one,
        // and a null result hides both.
        binding.contentLl.isVisible =
            viewModel.trackSaveSuccessLiveData.value == true && !visibility
        binding.failLl.isVisible =
            viewModel.trackSaveSuccessLiveData.value == false && !visibility
    }
}
