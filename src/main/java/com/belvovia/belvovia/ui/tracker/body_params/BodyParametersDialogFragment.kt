/*
 * Bottom-sheet dialog that collects height, weight and a gender flag and hands them to
 * BodyParamsViewModel. initViews configures the inputs and buttons. initObservers fills the fields
 * from the profile, shows required-field errors and closes the sheet on success. The optional
 * callback runs after every dismissal.
 */
package com.belvovia.belvovia.ui.tracker.body_params

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.ui.binding.DialogBodyParametersBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.filter.BottomSheetShowListener
import com.belvovia.core.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.R

class BodyParametersDialogFragment(private val doOnDismiss: (() -> Unit)? = null) :
    BaseBottomSheetDialogFragment(R.layout.dialog_body_parameters) {

  override val viewBinding: DialogBodyParametersBinding by viewBinding(BodyParametersBinding)

  override val viewModel: BodyParamsViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set here, before the dialog is created, so that the bottom-sheet theme applies.
    setStyle(STYLE_NORMAL, R.style.Theme_BelvoVia_BodyParametersBottomSheet)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The dialog already exists at this point because DialogFragment builds it before
    // onCreateView.
    dialog?.setOnShowListener(BottomSheetShowListener(1))
    return inflater.inflate(R.layout.dialog_body_parameters, container, false)
  }

  override fun initViews() = with(viewBinding) {
    // The asterisk marks the field as required, matching the empty-field errors observed below.
    dialogBodyParametersHeight.inputLayout.hint = getString(R.string.body_height_hint) + "*"
    dialogBodyParametersHeight.inputEdit.apply {
      // Numeric keyboard that allows a decimal point, so values like 72.5 can be typed.
      inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
      imeOptions = EditorInfo.IME_ACTION_NEXT
    }
    dialogBodyParametersWeight.inputLayout.hint = getString(R.string.body_weight_hint) + "*"
    dialogBodyParametersWeight.inputEdit.apply {
      inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
      imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    // Empty or unparsable text becomes null; for example, "" or "abc" give null, while "72.5"
    // gives 72.5f.
    dialogBodyParametersSaveBtn.setSafeOnClickListener {
      viewModel.saveBodyParams(
          dialogBodyParametersHeight.inputEdit.text?.toString()?.toFloatOrNull(),
          dialogBodyParametersWeight.inputEdit.text?.toString()?.toFloatOrNull()
      )
    }

    dialogBodyParametersCancelBtn.setSafeOnClickListener { dismiss() }

    // The value is inverted: a checked box sends false and an unchecked one sends true.
    dialogBodyParametersGenderCheckbox.setOnCheckedChangeListener { _, checked ->
      viewModel.onGenderChange(!checked)
    }
  }

  override fun initObservers() {
    super.initObservers()
    viewModel
        .profileLiveData
        .observe(viewLifecycleOwner) { profile ->
          if (profile != null) {
            viewBinding
                .dialogBodyParametersHeight
                .inputEdit.setText(profile.height?.toString().orEmpty())
            viewBinding
                .dialogBodyParametersWeight
                .inputEdit.setText(profile.weight?.toString().orEmpty())
          }
        }
    viewModel
        .heightEmptyLiveData
        .observe(viewLifecycleOwner) { showError ->
          viewBinding.dialogBodyParametersHeight.inputLayout.error =
              if (showError == true) getString(R.string.error_field_required) else null
        }
    viewModel
        .weightEmptyLiveData
        .observe(viewLifecycleOwner) { showError ->
          viewBinding.dialogBodyParametersWeight.inputLayout.error =
              if (showError == true) getString(R.string.error_field_required) else null
        }
    viewModel
        .successLiveData
        .observe(viewLifecycleOwner) { success ->
          if (success != null) {
            dismiss()
          }
        }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs after the base dismissal handling; when no callback was given, nothing extra happens.
    doOnDismiss?.invoke()
  }
}
