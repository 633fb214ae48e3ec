/*
 * Lets the user enter and confirm a new password in a reset flow, checking both fields locally
 * when submit is tapped. Failed checks post string resource ids into the error LiveData of a view
 * model shared with the hosting activity. Observers show each error on its text layout with an
 * animation, then clear it. Only when every check passes does it call resetPassword; when the view
 * model reports success, it navigates to the success screen.
 */
package com.belvovia.belvovia.ui.reset_password

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentResetPasswordInputBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.me_plus.adapter.ToggleClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetPasswordInputFragment : BaseFragment(R.layout.fragment_reset_password_input) {

    override val binding by viewBinding(FragmentResetPasswordInputBinding::bind)

    override val viewModel by sharedViewModel<ResetPasswordViewModel>()

    override fun onViewReady() {
        binding.apply {
            passwordLayout.setEndIconOnClickListener(
                ToggleClickListener(
                    passwordInput,
                    passwordLayout,
                    this@ResetPasswordInputFragment,
                    1
                )
            )
            confirmPasswordLayout.setEndIconOnClickListener(
                ToggleClickListener(
                    confirmPasswordInput,
                    confirmPasswordLayout,
                    this@ResetPasswordInputFragment,
                    1
                )
            )

            passwordInput.addTextChangedListener(ResetPasswordSecondFieldErrorWatcher(this@ResetPasswordInputFragment))
            confirmPasswordInput.addTextChangedListener(
                ResetPasswordThirdFieldErrorWatcher(
                    this@ResetPasswordInputFragment
                )
            )

            backLayout.setSafeOnClickListener {
                requireActivity().onBackPressed()
            }

            submitButton.setSafeOnClickListener {
                viewModel.run {
                    val password = passwordInput.text?.toString()
                    val confirmPassword = confirmPasswordInput.text?.toString()

                    // Every check runs, even after one fails, so both fields can show errors from
                    // a single tap. A later check overwrites an earlier one for the same field.
                    // For example, an empty password first gets "required", then fails the length
                    // check (0 < 6), so "short" is the message left on the layout.
                    var isValid = true
                    val required = R.string.validation_password_required
                    if (password.isNullOrEmpty()) {
                        isValid=false
                        passwordErrorLiveData.value = required
                    }
                    if (confirmPassword.isNullOrEmpty()) {
                        isValid=false
                        confirmPasswordErrorLiveData.value = required
                    }
                    if(password!=null && password.length<6){
                        isValid=false
                        passwordErrorLiveData.value= R.string.validation_password_short
                    }
                    // This also catches the case where only one field is null or empty. Two empty
                    // fields are equal, so they get no mismatch error.
                    if (password != confirmPassword) {
                        isValid=false
                        confirmPasswordErrorLiveData.value = R.string.validation_password_match
                    }
                    if(isValid.not()){
                        return@setSafeOnClickListener
                    }
                    // Reaching this line means the password passed the length check, so it is
                    // non-null here.
                    resetPassword(password.orEmpty())
                }
            }
        }
    }

    override fun initObservers() {
        viewModel.apply {
            passwordErrorLiveData.observe(viewLifecycleOwner) {
                // Resetting the value to null after showing it makes each error one-shot.
                // Re-observing after the view is recreated then finds null, which this branch
                // ignores, so the error is not shown again.
                it?.let {
                    binding.passwordLayout.run {
                        playEntryAnimation()
                        error = getString(it)
                    }
                    passwordErrorLiveData.value = null
                }
            }
            confirmPasswordErrorLiveData.observe(viewLifecycleOwner) {
                it?.let {
                    binding.confirmPasswordLayout.run {
                        playEntryAnimation()
                        error = getString(it)
                    }
                    confirmPasswordErrorLiveData.value = null
                }
            }
            passwordResetLiveData.observe(viewLifecycleOwner) {
                if (it == true) {
                    // The flag is reset before navigating so that coming back to this fragment
                    // does not trigger the navigation a second time.
                    passwordResetLiveData.value=false
                   findNavController().navigate(R.id.resetPasswordSuccessFragment)
                }
            }
        }
    }
}
