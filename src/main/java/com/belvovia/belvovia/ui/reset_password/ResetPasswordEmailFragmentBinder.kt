/*
 * Checks the e-mail fragment's view for six required children in a fixed order before handing it
 * to the generated binding's bind. missingId follows the ID currently being looked up, so a null
 * result leaves it on the first missing view. That view is then reported by resource name in a
 * NullPointerException instead of a binding being returned.
 */
package com.belvovia.belvovia.ui.reset_password

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.belvovia.belvovia.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.belvovia.belvovia.databinding.FragmentResetPasswordEmailBinding
import androidx.viewbinding.ViewBindings

/**
 * Binds the e-mail fragment's views, failing when a required view is missing.
 */
internal object ResetPasswordEmailFragmentBinder {
    fun bind(view: View): FragmentResetPasswordEmailBinding {
        // Starts at the first checked ID and advances just before each lookup; e.g. if only
        // email_input_layout is absent, the message names email_input_layout.
        var missingId = R.id.email_layout
        val emailLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.email_layout)
        if (emailLayout != null) {
            missingId = R.id.submit_button
            val submitButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.submit_button)
            if (submitButton != null) {
                missingId = R.id.email_input
                val emailInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.email_input)
                if (emailInput != null) {
                    missingId = R.id.email_input_layout
                    val emailInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.email_input_layout)
                    if (emailInputLayout != null) {
                        missingId = R.id.email
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.email) != null) {
                            missingId = R.id.reset_password
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.reset_password) != null) {
                                // Reached only when all six lookups have found a view of the
                                // expected type.
                                return FragmentResetPasswordEmailBinding.bind(view)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the integer ID into its package:type/entry name so the
        // exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
