/*
 * Runs the security settings screen, which has a hide-routes switch, a privacy policy link, a
 * log-out button and a delete-profile button. The switch state is kept in the activity-scoped
 * SettingsViewModel and not here, so saveSettings can read it when the screen is left and build a
 * profile save request from it. Deleting the profile goes through SecurityViewModel, and
 * initObservers watches its success event to open the delete-comment screen.
 */
package com.belvovia.belvovia.ui.settings.security

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseVmFragment
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.databinding.FragmentSecurityBinding
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.settings.SettingsViewModel
import com.belvovia.core.BaseViewModel
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecurityFragment : SettingsBaseVmFragment(R.layout.fragment_security) {
    private val viewModel by viewModel<SecurityViewModel>()
    private val sharedViewModel by sharedViewModel<SettingsViewModel>()

    override val binding by viewBinding(FragmentSecurityBinding::bind)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun init() {
        // This value is set before the change listener below is attached, so the initial value is
        // not written back through that listener.
        binding.swHideRoutes.isChecked = sharedViewModel.profileLoaded

        binding.llPolicy.setSafeOnClickListener {
            findNavController().navigate(R.id.action_previewPrivacyFragment)
        }

        binding.swHideRoutes.setOnCheckedChangeListener { _, isChecked ->
            sharedViewModel.profileLoaded = isChecked
        }

        binding.btnLogOut.setSafeOnClickListener {
            // Stop tracking, sign out and restart the app from the splash screen
            viewModel.trackingDelegate.handleStateChange(TrackingDelegate.State.IDLE)
            viewModel.accountRepository.signOut()

            val intent = Intent(context, SplashActivity::class.java)
            // Together these flags make the splash screen the root of a new task and clear every
            // activity left in the old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

            // This finishes this activity and the ones below it with the same affinity first, so
            // Back cannot return to the signed-in screens.
            activity?.finishAffinity()
            startActivity(intent)
        }

        binding.btnDelete.setSafeOnClickListener {
            viewModel.deleteProfile()
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.deleteProfileConfirmRequested.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                findNavController().navigate(R.id.action_deleteCommentFragment)
            }
        })
    }

    override fun saveSettings() {
        sharedViewModel.profile?.let { profile ->
            val req = SaveProfileRequest.createFromProfile(profile)
            // The request copied from the profile is patched with the two switch-backed values. If
            // the request has no settings block, both stay unset. A missing autoMember falls back
            // to false.
            req.settings?.autoMembership = sharedViewModel.profile?.settings?.autoMember ?: false
            req.settings?.hideRoutes = sharedViewModel.profileLoaded

            // Joda's DateTime treats null as the current instant, so the birth date is only
            // written when one is set.
            sharedViewModel.profile?.dateOfBirth?.let { dob ->
                val dt = DateTime(dob.time)
                // The date is written as day.month.year without zero padding, so 5 March 1990
                // becomes "5.3.1990".
                req.dateOfBirth = "${dt.dayOfMonth}.${dt.monthOfYear}.${dt.year}"
            }

            sharedViewModel.profile?.let { current ->
                if (!req.equalsProfile(current)) {
                    sharedViewModel.saveProfile(req, null)
                }
            }
        }

        findNavController().navigateUp()
    }
}
