/*
 * Collects the e-mail address for a password reset. On submit the text is checked locally: valid
 * input is stored on the shared view model and passed to checkEmail, while invalid input posts a
 * format-error string resource. Observers show posted errors on the input layout and navigate
 * onward once the view model reports the e-mail as checked. Each live data value is reset after it
 * is handled, so a redelivered value does not repeat the effect.
 */
package com.belvovia.belvovia.ui.reset_password

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.belvovia.databinding.FragmentResetPasswordEmailBinding
import validation.isValidEmail
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment where the user enters the e-mail address for a password reset
 */
class ResetPasswordEmailFragment : BaseFragment(R.layout.fragment_reset_password_email) {
    /**
     * sharedViewModel returns the host activity's instance, so the email field set on submit stays
     * on it after this fragment navigates away.
     */
    override val viewModel: ResetPasswordViewModel by sharedViewModel()
    /**
     * The binding comes from ResetPasswordEmailFragmentBinder.bind, which throws if any required
     * child view is missing.
     */
    override val binding: FragmentResetPasswordEmailBinding by viewBinding(ResetPasswordEmailFragmentBinder::bind)

    override fun onViewReady() {
        binding.emailLayout.setSafeOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.submitButton.setSafeOnClickListener {
            // The text can be null; both null and text rejected by isValidEmail take the error
            // branch.
            val email = binding.emailInput.text?.toString()
            if (email != null && email.isValidEmail()) {
                viewModel.email = email
                viewModel.checkEmail(email)
            } else {
                viewModel.emailErrorLiveData.value = R.string.email_format_error
            }
        }

        binding.emailInput.addTextChangedListener(ResetPasswordFirstFieldErrorWatcher(binding))
    }

    override fun initObservers() {
        viewModel.emailErrorLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.emailInputLayout.playEntryAnimation()
                binding.emailInputLayout.error = getString(it)
                // Clearing to null after showing makes the let block skip, so a re-attached
                // observer does not replay the error.
                viewModel.emailErrorLiveData.value = null
            }
        }

        viewModel.emailCheckedLiveData.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().navigate(R.id.action_reset_password_email_to_reset_password)
                // Resetting to false stops a later observation of true from navigating again when
                // this fragment's view is recreated.
                viewModel.emailCheckedLiveData.value = false
            }
        }
    }
}
