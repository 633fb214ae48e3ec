/*
 * Forwards a profile save request to the repository; the repository is exposed both as a public
 * property and through the repository getter.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.data.network.repository.ProfileRepository

class UpdateProfileUseCase(
    val profileRepository: ProfileRepository
) {
    val repository get() = profileRepository

    suspend fun updateProfile(request: SaveProfileRequest) = profileRepository.updateProfile(request)
}
