/*
 * Merges VK account data into a RegistrationInformation result and hands it to the view model. The
 * email, phone, provider id and access token come from the token, then the view model either
 * starts VK registration or tries to sign in.
 */
package com.belvovia.belvovia.ui.registration

import com.belvovia.belvovia.common.constants.SocialLoginType
import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.vk.api.sdk.auth.VKAccessToken

internal class RegistrationResultHandler(
    private val viewModel: RegistrationViewModel,
    private val vkData: VKAccessToken
) {
    fun fillAndSignIn(result: Any?) {
        val registrationInformation = result as RegistrationInformation
        with(registrationInformation) {
            userEmail = vkData.email
            userPhoneNumber = vkData.phone
            isVkontakte = true
            userSocialProvider = SocialLoginType.VK.id
            userSocialToken = vkData.accessToken
        }
        viewModel.registrationInformation = registrationInformation
        // The flag is reset after use, so only the first result after a city confirmation starts
        // registration and later results try sign-in.
        if (viewModel.isCityConfirmed) {
            viewModel.startVkRegistrationLiveData.postValue(true)
            viewModel.isCityConfirmed = false
        } else {
            viewModel.trySignIn()
        }
    }
}
