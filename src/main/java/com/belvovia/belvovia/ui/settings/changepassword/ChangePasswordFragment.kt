/*
 * Lets the user change their password from settings. Watchers on the new and repeated password
 * fields are attached when the views are set up. The save button only sends the old and new
 * passwords to ChangePasswordViewModel when the view model's match flag is true. Results come back
 * through the view model's LiveData and are shown as top snackbars, and the forgot-password link
 * opens the reset flow as a separate activity.
 */
package com.belvovia.belvovia.ui.settings.changepassword

import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseFragment
import com.belvovia.belvovia.databinding.FragmentChangePasswordBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.reset_password.ResetPasswordActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import snackbar.TopSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding

class ChangePasswordFragment : SettingsBaseFragment(R.layout.fragment_change_password) {

    override val binding: FragmentChangePasswordBinding by viewBinding(
        FragmentChangePasswordBinding::bind
    )

    override val viewModel: ChangePasswordViewModel by viewModel()

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun initViews() {
        with(binding) {
            edNewPassword.addTextChangedListener(
                NewPasswordWatcher(this@ChangePasswordFragment)
            )
            edRepeatNewPassword.addTextChangedListener(
                ConfirmPasswordWatcher(this@ChangePasswordFragment)
            )

            btnChangePassword.setSafeOnClickListener {
                viewModel.apply {
                    // The match flag starts out null until a check runs, so a click before any
                    // check is treated as a mismatch, just like false.
                    if (_valid.value.value == true) {
                        changePass(
                            edOldPassword.text.toString(),
                            edNewPassword.text.toString()
                        )
                    } else {
                        // This goes through errorMessageLiveData rather than the view model's
                        // change call, so no request is sent on a mismatch.
                        errorMessageLiveData.value = getString(R.string.passwords_don_t_match)
                    }
                }
            }
            tvForgotPassword.setSafeOnClickListener {
                startActivity(Intent(requireContext(), ResetPasswordActivity::class.java))
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null value
        // leaves btnSave's enabled state unchanged.
        viewModel._valid.value.observe(viewLifecycleOwner) { state ->
            state?.let {
                binding.btnSave.isEnabled = state
            }
        }
        // True means the use case returned Result.Success and false means Result.Error; null is
        // skipped.
        viewModel._successChanges.value.observe(viewLifecycleOwner) { state ->
            state?.let {
                if (state) {
                    // view can be null if the result arrives after the view is torn down, and then
                    // no snackbar is shown.
                    view?.let {
                        TopSnackbar.make(
                            it, it.resources.getText(R.string.password_changed), -1
                        ).show()
                    }
                } else {
                    view?.let {
                        TopSnackbar.make(
                            it, getString(R.string.cant_change_password), -1
                        ).show()
                    }
                }
            }

        }
    }
}
