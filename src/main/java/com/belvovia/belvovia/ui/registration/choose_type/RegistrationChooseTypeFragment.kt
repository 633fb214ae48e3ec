/*
 * Shows the registration method choice and routes each option: email goes straight to the password
 * step, Google launches a sign-in activity handled by GoogleSignInResultCallback, and VK starts
 * the SDK login. It shares RegistrationViewModel with the host activity and observes its LiveData,
 * either opening MainActivity after a completed sign-in or continuing to the password step.
 */
package com.belvovia.belvovia.ui.registration.choose_type

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentRegistrationChooseTypeBinding
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.viewBinding
import com.belvovia.belvovia.ui.registration.RegistrationActivity
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.core.BaseFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RegistrationChooseTypeFragment :
    BaseFragment(R.layout.fragment_registration_choose_type) {

    override val binding by viewBinding(FragmentRegistrationChooseTypeBinding::bind)

    override val viewBinding: FragmentRegistrationChooseTypeBinding get() = binding

    override val viewModel by sharedViewModel<RegistrationViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires.
     */
    private val googleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInResultCallback(this))

    override fun initObservers() {
        viewModel.signInSuccessfulLiveData.observe(viewLifecycleOwner, FunctionObserver<Boolean?> { isSignInSuccessful ->
            if (isSignInSuccessful != null) {
                if (isSignInSuccessful) {
                    // finishAffinity closes this activity and those beneath it with the same
                    // affinity before MainActivity opens.
                    activity?.finishAffinity()
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                } else {
                    NavHostFragment.findNavController(this).navigate(R.id.actionRegistrationChooseTypeToRegistrationPassword)
                }
                // Resetting to null marks the event as consumed, so a re-delivered value on a new
                // view does not repeat the navigation; the null check above skips the reset value.
                viewModel.signInSuccessfulLiveData.value = null
            }
        })

        viewModel.startVkRegistrationLiveData.observe(viewLifecycleOwner, FunctionObserver { isCityConfirmed ->
            if (isCityConfirmed == true) {
                NavHostFragment.findNavController(this)
                    .navigate(R.id.actionRegistrationChooseTypeToRegistrationPassword)
            }
        })
    }

    override fun initViews() = with(binding) {
        btnClose.setSafeOnClickListener {
            // The show_login_layout extra is returned only when the activity reports
            // shouldAnimate; otherwise it finishes without setting a result.
            if ((activity as? RegistrationActivity)?.shouldAnimate == true) {
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("show_login_layout", true))
            }
            activity?.finish()
        }

        btnEmailRegister.setSafeOnClickListener {
            NavHostFragment.findNavController(this@RegistrationChooseTypeFragment)
                .navigate(R.id.actionRegistrationChooseTypeToRegistrationPassword)
        }

        btnGoogleRegister.setSafeOnClickListener {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_id))
                .requestEmail()
                .requestProfile()
                .build()

            val googleSignInIntent = context?.let {
                GoogleSignIn.getClient(it, signInOptions)
            }?.signInIntent
            googleResultLauncher.launch(googleSignInIntent)
        }

        btnVkRegister.setSafeOnClickListener {
            activity?.let {
                // The flag is set only when an activity is present, just before the VK login
                // starts with offline, email and phone scopes.
                viewModel.isCityConfirmed = true
                VK.login(it, arrayListOf(VKScope.OFFLINE, VKScope.EMAIL, VKScope.PHONE))
            }
        }
    }
}
