/*
 * Fetches a profile by its numeric id and hands back the domain Profile, with the same
 * map-on-success, pass-on-error handling as the notification use cases.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.ProfileMapper
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.core.data.network.Result

class GetProfileUseCase(
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(profileId: Int): Result<Profile?> {
        return when (val profile = profileRepository.getProfile(profileId)) {
            is Result.Success -> {
                Result.Success(ProfileMapper.map(profile.data))
            }
            is Result.Error -> {
                // The mapper never runs on this branch; only the error value is kept.
                Result.Error(profile.error)
            }
        }
    }
}
