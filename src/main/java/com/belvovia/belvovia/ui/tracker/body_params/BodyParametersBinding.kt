/*
 * Builds a DialogBodyParametersBinding from an inflated dialog view. It looks up each required
 * child by id and fails fast, naming the resource, if any is absent. The height and weight ids
 * point at input-field containers that are bound through InputFieldBinding.
 */
package com.belvovia.belvovia.ui.tracker.body_params

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.R
import app.ui.binding.DialogBodyParametersBinding
import app.ui.binding.InputFieldBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView

/**
 * Being a (View) -> binding function, this object can be handed directly to the viewBinding
 * delegate.
 */
object BodyParametersBinding : (View) -> DialogBodyParametersBinding {
  override fun invoke(root: View): DialogBodyParametersBinding {
    // Each lookup throws NullPointerException naming the id. For example, a layout without this
    // button fails here with its full resource name instead of failing later when the button is
    // used.
    val dialogBodyParametersCancelBtn = root
      .findViewById<AppCompatButton>(
        R.id.dialogBodyParametersCancelBtn
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersCancelBtn
        )
      }"
    )
    val dialogBodyParametersGenderCheckbox = root
      .findViewById<MaterialCheckBox>(
        R.id.dialogBodyParametersGenderCheckbox
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersGenderCheckbox
        )
      }"
    )
    // The container found here is passed to InputFieldBinding.bind; the message below only covers
    // the container itself being missing.
    val dialogBodyParametersHeight = root
      .findViewById<View>(
        R.id.dialogBodyParametersHeight
      )
      ?.let(InputFieldBinding::bind) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersHeight
        )
      }"
    )
    // Required views that the binding does not keep
    root
      .findViewById<MaterialCardView>(
        R.id.dialogBodyParametersHeightCard
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersHeightCard
        )
      }"
    )
    root
      .findViewById<MaterialTextView>(
        R.id.dialogBodyParametersHeightLabel
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersHeightLabel
        )
      }"
    )
    val dialogBodyParametersSaveBtn = root
      .findViewById<AppCompatButton>(
        R.id.dialogBodyParametersSaveBtn
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersSaveBtn
        )
      }"
    )
    // The title result is discarded; the lookup only enforces that the layout contains it.
    root
      .findViewById<MaterialTextView>(
        R.id.dialogBodyParametersTitle
      ) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersTitle
        )
      }"
    )
    val dialogBodyParametersWeight = root
      .findViewById<View>(
        R.id.dialogBodyParametersWeight
      )
      ?.let(InputFieldBinding::bind) ?: throw NullPointerException(
      "Missing required view with ID: ${
        root.resources.getResourceName(
          R.id.dialogBodyParametersWeight
        )
      }"
    )
    // The cast requires the root to be a ConstraintLayout and otherwise throws ClassCastException.
    // The arguments must follow the constructor's order, which leaves out the views that were only
    // checked.
    return DialogBodyParametersBinding(
      root as ConstraintLayout,
      dialogBodyParametersCancelBtn,
      dialogBodyParametersGenderCheckbox,
      dialogBodyParametersHeight,
      dialogBodyParametersSaveBtn,
      dialogBodyParametersWeight
    )
  }
}
