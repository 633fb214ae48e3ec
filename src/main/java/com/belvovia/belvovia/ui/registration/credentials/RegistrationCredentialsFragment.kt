/*
 * Collects an email, a password and two consent checkboxes for sign-up, checks them when Continue
 * is pressed, and passes them to the shared registration model, which registers the account.
 * Results move through one-shot LiveData fields on the fragment's own view model. The click
 * handler writes an error resource id or a flag, and each observer shows it on its field, then
 * resets the value at once so it fires only one time. When every check passes, the inputs are
 * copied into the shared registration information and register() is called. A later non-null OTP
 * time from that model moves the user to the next screen.
 */
package com.belvovia.belvovia.ui.registration.credentials

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentRegistrationCredentialsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.orFalse
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.core.extensions.showKeyboard
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import validation.isValidEmail
import validation.isValidPassword

class RegistrationCredentialsFragment : BaseFragment(R.layout.fragment_registration_credentials) {

    override val binding by viewBinding(FragmentRegistrationCredentialsBinding::bind)
    private val credentialsViewModel by viewModel<RegistrationCredentialsViewModel>()
    /**
     * This model is scoped to the activity, so the email and password saved here are still there
     * on the other registration screens, unlike the fragment-scoped credentials model above.
     */
    private val registrationViewModel by sharedViewModel<RegistrationViewModel>()

    override val viewBinding: FragmentRegistrationCredentialsBinding
        get() = binding

    override val viewModel: RegistrationCredentialsViewModel
        get() = credentialsViewModel

    fun getSharedViewModel(): RegistrationViewModel {
        return registrationViewModel
    }

    override fun onViewReady() {
        binding.backLayout.setSafeOnClickListener {
            // Clearing the saved credentials first means the setText calls further down restore
            // empty fields when this screen opens again. The back press then goes through the
            // dispatcher, so the callback from onCreate runs too, while it is still enabled.
            registrationViewModel.registrationInformation.let {
                it.userEmail = null
                it.userPassword = null
            }
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.closeText.setSafeOnClickListener {
            activity?.finish()
        }

        binding.emailEditText.addTextChangedListener(CredentialsFirstFieldErrorWatcher(this))
        binding.passwordEditText.addTextChangedListener(CredentialsSecondFieldErrorWatcher(this))

        binding.continueButton.setSafeOnClickListener {
            val email = binding.emailEditText.text.toString()
            val password = binding.passwordEditText.text.toString()

            val emailInvalid = !email.isValidEmail()
            val passwordInvalid = !password.isValidPassword()
            val personalConsentUnchecked = !credentialsViewModel.isPersonalConsentChecked
            val termsConsentUnchecked = !credentialsViewModel.isTermsConsentChecked

            // Field errors win over consent errors. For example, a valid email, an empty password
            // and both boxes unchecked shows only the empty-password warning; the consent errors
            // appear on a later press, once both fields pass.
            if (emailInvalid || passwordInvalid) {
                // Null is written when the email is valid and only the password failed. The
                // observer ignores null, so the email field's current error text is left as it is.
                credentialsViewModel.emailErrorLiveData.value = if (email.isEmpty()) {
                    R.string.empty_field
                } else if (emailInvalid) {
                    R.string.enter_valid_email
                } else {
                    null
                }
                // The order of the branches matters: an empty password gets the empty warning
                // before the space check, and a password containing a space gets the spaces
                // warning, not the general invalid one.
                credentialsViewModel.passwordErrorLiveData.value = when {
                    password.isEmpty() -> {
                        R.string.protect_your_profile_empty_warning
                    }
                    password.contains(" ") -> {
                        R.string.protect_your_profile_spaces_warning
                    }
                    passwordInvalid -> {
                        R.string.protect_your_profile_invalid_password_warning
                    }
                    else -> {
                        null
                    }
                }
            } else if (personalConsentUnchecked || termsConsentUnchecked) {
                // Both flags are written, but only a true value makes its observer show an error;
                // false leaves that checkbox unchanged.
                credentialsViewModel.personalConsentErrorLiveData.value = personalConsentUnchecked
                credentialsViewModel.termsConsentErrorLiveData.value = termsConsentUnchecked
            } else {
                credentialsViewModel.checksPassedLiveData.value = true
            }
        }

        binding.personalConsentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            credentialsViewModel.isPersonalConsentChecked = isChecked
            // Checking a box clears its error, while unchecking it sets no error until Continue is
            // pressed again.
            if (isChecked) binding.personalConsentCheckBox.error = null
        }

        binding.termsConsentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            credentialsViewModel.isTermsConsentChecked = isChecked
            if (isChecked) binding.termsConsentCheckBox.error = null
        }
        // This makes links inside the terms checkbox text respond to taps.
        binding.termsConsentCheckBox.movementMethod = LinkMovementMethod.getInstance()

        binding.emailEditText.setText(registrationViewModel.registrationInformation.userEmail)
        binding.passwordEditText.setText(registrationViewModel.registrationInformation.userPassword)

        // In Google and VK sign-ups the email field is locked, and focus goes straight to the
        // password.
        if (!registrationViewModel.registrationInformation.isGoogle.orFalse() && !registrationViewModel.registrationInformation.isVkontakte.orFalse()) {
            binding.emailEditText.requestFocus()
        } else {
            binding.emailEditText.isEnabled = false
            binding.passwordEditText.requestFocus()
        }

        activity?.showKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle. It resets all local validation state
        // so that no stale error or pass flag is replayed later. It then disables itself before
        // calling onBackPressed, so the dispatcher skips it and falls through to the default back
        // handling instead of calling it again.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            credentialsViewModel.emailErrorLiveData.value = null
            credentialsViewModel.passwordErrorLiveData.value = null

            credentialsViewModel.isPersonalConsentChecked = false
            credentialsViewModel.isTermsConsentChecked = false
            credentialsViewModel.personalConsentErrorLiveData.value = false
            credentialsViewModel.termsConsentErrorLiveData.value = false
            credentialsViewModel.checksPassedLiveData.value = false

            isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Resetting to null right after showing the error makes it one-shot. Because the observer
        // skips null, the reset does not start another round, and a recreated view does not show
        // the old error again.
        credentialsViewModel.emailErrorLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.emailInputLayout.playEntryAnimation()
                binding.emailInputLayout.error = getString(it)
                credentialsViewModel.emailErrorLiveData.value = null
            }
        }

        credentialsViewModel.passwordErrorLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.passwordInputLayout.playEntryAnimation()
                binding.passwordInputLayout.error = getString(it)
                credentialsViewModel.passwordErrorLiveData.value = null
            }
        }

        // Consent errors use false as their idle value instead of null, following the same
        // show-then-reset pattern.
        credentialsViewModel.personalConsentErrorLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.personalConsentCheckBox.playEntryAnimation()
                binding.personalConsentCheckBox.error = getString(R.string.personal_consent_error)
                credentialsViewModel.personalConsentErrorLiveData.value = false
            }
        }

        credentialsViewModel.termsConsentErrorLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.termsConsentCheckBox.playEntryAnimation()
                binding.termsConsentCheckBox.error = getString(R.string.personal_consent_error)
                credentialsViewModel.termsConsentErrorLiveData.value = false
            }
        }

        credentialsViewModel.checksPassedLiveData.observe(viewLifecycleOwner) {
            if (it) {
                // The flag is cleared before register() is called, so a recreated view
                // re-observing a true value cannot register a second time.
                credentialsViewModel.checksPassedLiveData.value = false
                registrationViewModel.registrationInformation.run {
                    userEmail = binding.emailEditText.text.toString()
                    userPassword = binding.passwordEditText.text.toString()
                }
                registrationViewModel.register()
            }
        }

        // A non-null OTP time is taken to mean that registration went through; the existing note
        // explains which screen comes next.
        registrationViewModel.registrationOtpTimeLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Google and VK sign-ups skip the email verification step
                findNavController().navigate(
                    if (registrationViewModel.registrationInformation.isGoogle.orFalse() || registrationViewModel.registrationInformation.isVkontakte.orFalse()) {
                        R.id.action_registrationCredentialsFragment_to_registrationNicknameAndDateOfBirthFragment
                    } else {
                        R.id.action_registrationCredentialsFragment_to_registrationEmailVerificationFragment
                    }
                )
            }
        }
    }
}
