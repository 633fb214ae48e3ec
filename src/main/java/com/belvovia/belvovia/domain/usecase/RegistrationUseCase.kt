/*
 * Registers a user by building a RegistrationRequest from locally held RegistrationInformation,
 * and logs the account in when the response succeeds. The raw Retrofit Response is returned, so
 * callers check the status code and body themselves.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.RegistrationRequest
import com.belvovia.belvovia.data.network.model.response.AuthResponse
import com.belvovia.belvovia.data.network.repository.AuthRepository
import retrofit2.Response

class RegistrationUseCase(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
) {
    suspend operator fun invoke(information: RegistrationInformation): Response<AuthResponse> {
        // Only an HTTP 200 with a non-null body calls loginUser, so other success codes such as
        // 201 return without storing tokens.
        with(information) {
            // A missing city region becomes 1, and a missing social provider or token becomes an
            // empty string.
            return authRepository.register(
                RegistrationRequest(
                    userEmail = userEmail,
                    userPhone = userPhoneNumber,
                    userPassword = userPassword,
                    userFirstName = userFirstName,
                    userLastName = userLastName,
                    userBirthDate = dateOfBirth,
                    userGender = userGender,
                    userCirtyId = cityId,
                    userCityRegionId = cityRegionId ?: 1,
                    userSocialProvider = userSocialProvider ?: "",
                    userSocialToken = userSocialToken ?: "",
                )
            ).also { r ->
                if (r.code() == 200) r.body()
                    ?.let { accountRepository.loginUser(it.userId, it.token, it.refreshToken) }
            }
        }
    }
}
