/*
 * Shows the OTP screen for profile deletion, taking the email from the activity-shared settings
 * view model, and once the OTP is confirmed restarts the app at the splash screen with the old
 * task cleared.
 */
package com.belvovia.belvovia.ui.settings.otp

import android.content.Intent
import com.belvovia.belvovia.common.fragment.BaseBindingFragment
import com.belvovia.belvovia.databinding.FragmentOtpBinding
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.settings.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class SettingsDeleteProfileOtpFragment :
    BaseBindingFragment<SettingsDeleteProfileOtpVM>() {

    override val binding by viewBinding(FragmentOtpBinding::bind)

    override val viewModel by viewModel<SettingsDeleteProfileOtpVM>()

    private val settingsViewModel by sharedViewModel<SettingsViewModel>()

    /**
     * Falls back to an empty string while the shared profile is not loaded.
     */
    override fun getEmail(): String = settingsViewModel.profileLiveData.value?.email ?: ""


    override fun initObservers() {
        super.initObservers()

        viewModel.otpCorrectLiveData.observe(viewLifecycleOwner) {
            // Only an explicit true restarts the app; false or null leaves the user here.
            if (it == true) {
                // NEW_TASK with CLEAR_TASK makes the splash activity the root of a fresh task, so
                // Back cannot return to screens of the deleted profile.
                val intent = Intent(context, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                //To remove all previous activity in the stack
                activity?.finishAffinity()
                startActivity(intent)
            }
        }
    }
}
