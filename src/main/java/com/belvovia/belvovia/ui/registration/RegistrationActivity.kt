/*
 * Hosts the registration navigation graph and can resume an unfinished registration at a given
 * step. start() puts a RegistrationIncompleteStep into the intent, and onCreate reads it back,
 * restores the stored email into the view model's registration information and moves the nav
 * controller from the registration screen to the OTP or profile screen. onActivityResult hands
 * activity results to the VK SDK, and a successful VK login passes the token to the view model to
 * fetch the user's info. BaseActivity reaches the same view model through the viewModel override.
 */
package com.belvovia.belvovia.ui.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.databinding.RootLayoutBinding
import com.belvovia.belvovia.R
import com.belvovia.core.BaseActivity
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.getSerializableCompat
import com.belvovia.core.extensions.viewBinding
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationActivity : BaseActivity() {

    companion object {
        const val EXTRA_SHOULD_ANIMATE: String = "should_animate"
        const val EXTRA_INCOMPLETE_KEY: String = "step_key"

        /**
         * The step goes in as a Serializable extra under EXTRA_INCOMPLETE_KEY; no animation extra
         * is set, so shouldAnimate stays false for launches made this way.
         */
        fun start(context: Context, step: RegistrationViewModel.RegistrationIncompleteStep) {
            context.startActivity(
                Intent(context, RegistrationActivity::class.java).putExtra(EXTRA_INCOMPLETE_KEY, step)
            )
        }
    }

    private val registrationViewModel: RegistrationViewModel by viewModel()

    private val preferences: SharedPrefsHelper by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Set in onCreate from EXTRA_SHOULD_ANIMATE and false when that extra or the whole extras
     * bundle is missing.
     */
    var shouldAnimate: Boolean = false

    override val binding: RootLayoutBinding by viewBinding(RootLayoutBinding::inflate)

    override val viewModel: BaseViewModel
        get() = registrationViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = object : VKAuthCallback {
            override fun onLoginFailed(errorCode: Int) {}

            override fun onLogin(vkAccessToken: VKAccessToken) {
                registrationViewModel.getVkontakteUserInfo(vkAccessToken)
            }
        }

        // A null intent skips the VK SDK entirely, and a false return means the result was not a
        // VK auth result, so both cases fall through to the base handling.
        if (data == null || !VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // extras?. yields a nullable Boolean, which booleanOrFalse turns into false when the
        // intent has no extras.
        shouldAnimate = intent.extras?.getBoolean(EXTRA_SHOULD_ANIMATE, false).booleanOrFalse

        intent.extras?.let { extras ->
            val incomeStep = extras.getSerializableCompat<RegistrationViewModel.RegistrationIncompleteStep>(
                key = EXTRA_INCOMPLETE_KEY,
            )

            incomeStep?.let {
                // The email saved under this preference key is restored so the resumed steps have
                // it; a missing value stays null.
                registrationViewModel.registrationInformation.userEmail =
                    preferences.getValue("REGISTRATION_INCOMPLETE_EMAIL") as String?

                // Navigate only while the registration screen is still shown
                when (incomeStep) {
                    // onCreate runs again with the same intent after recreation, when the graph
                    // may already show the OTP or profile screen, and navigating an action that
                    // does not start from the current destination throws IllegalArgumentException.
                    RegistrationViewModel.RegistrationIncompleteStep.OTP ->
                        if (getNavHostFragment().navController.currentDestination?.id == R.id.registrationFragment) {
                            getNavHostFragment().navController.navigate(R.id.action_registrationFragment_to_otpFragment)
                        }

                    RegistrationViewModel.RegistrationIncompleteStep.PROFILE ->
                        if (getNavHostFragment().navController.currentDestination?.id == R.id.registrationFragment) {
                            getNavHostFragment().navController.navigate(R.id.action_registrationFragment_to_profileFragment)
                        }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Looked up on every call; the cast assumes the navFragmentHost container holds a
     * NavHostFragment.
     */
    private fun getNavHostFragment() =
        supportFragmentManager.findFragmentById(R.id.navFragmentHost) as NavHostFragment
}
