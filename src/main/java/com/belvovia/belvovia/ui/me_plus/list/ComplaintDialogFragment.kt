/*
 * Shows a complaint dialog that can't be cancelled, over a transparent window. Submit passes the
 * typed reason to onSubmit; cancel only closes the dialog.
 */
package com.belvovia.belvovia.ui.me_plus.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.belvovia.databinding.LayoutComplaintDialogFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class ComplaintDialogFragment : DialogFragment(R.layout.layout_complaint_dialog_fragment) {

    companion object

    private val binding by viewBinding(LayoutComplaintDialogFragmentBinding::bind)

    /**
     * Set by the caller before showing. When it is null, submitting only closes the dialog. The
     * reason is passed as typed, so it may be empty.
     */
    var onSubmit: ((reason: String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps no longer close the dialog, so the two buttons are its
        // only exits.
        dialog?.setCancelable(false)

        binding.submitButton.setSafeOnClickListener {
            hideFragmentKeyboard()
            dialog?.dismiss()

            onSubmit?.invoke(binding.reasonInput.text.toString())
        }

        binding.cancelButton.setSafeOnClickListener {
            hideFragmentKeyboard()
            dialog?.dismiss()
        }
    }
}
