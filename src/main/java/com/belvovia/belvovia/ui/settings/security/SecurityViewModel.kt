/*
 * Runs the profile deletion request inside the base view model's loading wrapper and reports
 * success as a one-shot event that SecurityFragment turns into navigation. The tracking and
 * account dependencies are public so the fragment's log-out handler can use them.
 */
package com.belvovia.belvovia.ui.settings.security

import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel

class SecurityViewModel(val trackingDelegate: TrackingDelegate,
                        val accountRepository: AccountRepository,
                        val profileRepository: ProfileRepository) : BaseViewModel() {

    val deleteProfileConfirmRequested by lazy { SingleLiveEvent<Boolean>() }

    fun deleteProfile() {
        launchWithLoading {
            profileRepository.deleteProfile().doOnSuccess {
                deleteProfileConfirmRequested.value = true
            }
        }
    }
}
