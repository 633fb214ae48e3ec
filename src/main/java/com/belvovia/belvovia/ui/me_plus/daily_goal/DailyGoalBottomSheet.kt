/*
 * Shows a bottom sheet where the user edits daily goals for steps, distance and time. initViews
 * fixes the sheet's size, fills the three numeric inputs from the shared MePlusViewModel's current
 * daily progress, and sends every edit to DailyGoalViewModel. initObservers enables the save
 * button while any of the three input values is non-null. Saving hides the keyboard and asks the
 * view model to save; its completion callback runs doOnGoalsChanged and dismisses the sheet.
 * onCancel runs from onDestroy, so it also fires after a successful save.
 */
package com.belvovia.belvovia.ui.me_plus.daily_goal

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import com.belvovia.belvovia.R
import androidx.appcompat.content.res.AppCompatResources
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.databinding.FragmentDailyGoalBsBinding
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.core.BaseBottomSheetDialogFragment
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.observeNonNull
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DailyGoalBottomSheet(
    private val doOnGoalsChanged: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null
) : BaseBottomSheetDialogFragment(R.layout.fragment_daily_goal_bs) {

    override val binding by viewBinding(FragmentDailyGoalBsBinding::bind)
    override val viewModel by viewModel<DailyGoalViewModel>()
    /**
     * Koin resolves this from the activity scope, so it is the same instance the host screen uses;
     * here it is only read once, to prefill the inputs.
     */
    private val mePlusViewModel by sharedViewModel<MePlusViewModel>()

    /**
     * Limits the field to digits, caps its length at maxLength characters, and wraps onTextChanged
     * in a DailyGoalTextWatcher attached to the field.
     */
    private fun setupNumericInput(
        inputView: TextInputEditText,
        maxLength: Int,
        onTextChanged: (String) -> Unit
    ) {
        with(inputView) {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            addTextChangedListener(DailyGoalTextWatcher(onTextChanged))
        }
    }

    override fun initViews() {
        // The sheet container is stretched to full height, and the behavior below then caps it at
        // 60% of the screen, so a 2000 px tall display gives a 1200 px sheet.
        dialog?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            maxHeight = (resources.displayMetrics.heightPixels * 0.6).toInt()
            state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet opens fully expanded and cannot be dragged, so the user closes it only by
            // a tap or by saving.
            isDraggable = false
            skipCollapsed = true
        }

        // This is a one-time snapshot; if the LiveData is empty or holds another widget type, the
        // cast gives null and all three fields start blank.
        val stepsViewState =
            mePlusViewModel.feedDailyProgressLiveData.value as? FeedWidgetModel.DailyProgress

        binding.button.setSafeOnClickListener {
            hideFragmentKeyboard()
            viewModel.onSaveDailyGoals {
                doOnGoalsChanged?.invoke()
                dismiss()
            }

        }

        // Tapping the root layout closes the sheet without saving.
        binding.layout.setSafeOnClickListener {
            dismiss()
        }

        binding.steps.apply {
            labelView.text = context?.getString(R.string.general_steps);
            helperTextView.text = getString(R.string.daily_goal_steps)
            bodyView.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bs_steps)
            );
            editTextView.apply {
                // The target is truncated to a whole number, so 8000.0 shows as "8000"; the
                // six-digit cap allows up to 999999.
                stepsViewState?.data?.steps?.target?.let { this.setText(it.toInt().toString()) }
                setupNumericInput(this, 6) {
                    // toIntOrNull passes null for empty text, so clearing a field sends null to
                    // the view model.
                    viewModel.updateSteps(it.toIntOrNull())
                }
            }
        }

        binding.distance.apply {
            labelView.text = context?.getString(R.string.general_distance);
            helperTextView.text = getString(R.string.daily_goal_distance)
            bodyView.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bs_distance)
            );
            editTextView.apply {
                // The target is divided by 1000 as a float, so 5000 shows as "5.0".
                stepsViewState?.data?.distance?.target?.let { this.setText((it.toInt() / 1000f).toString()) }
                setupNumericInput(this, 4) {
                    viewModel.updateDistance(it.toIntOrNull())
                }

            }
        }

        binding.time.apply {
            labelView.text = context?.getString(R.string.general_time);
            helperTextView.text = getString(R.string.daily_goal_time)
            bodyView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_bs_time));
            editTextView.apply {
                // Integer division by 3600 drops the remainder, so a target of 5400 shows as "1".
                stepsViewState?.data?.time?.target?.let { this.setText((it.toInt() / 60 / 60).toString()) }
                setupNumericInput(this, 3) {
                    viewModel.updateTime(it.toIntOrNull())
                }
            }
        }

    }

    override fun initObservers() {
        super.initObservers()
        viewModel.inputStateLiveData.observeNonNull(viewLifecycleOwner) { obj ->
            binding.button.apply {
                // The button stays disabled until at least one of the three goals holds a value.
                isEnabled = (obj.time != null) || (obj.distance != null) || (obj.steps != null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destruction, whether the sheet was cancelled, dismissed by a tap or
        // closed after saving.
        onCancel?.invoke()
    }
}
