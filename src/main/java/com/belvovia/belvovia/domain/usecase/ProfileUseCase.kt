package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.ProfileRepository

/**
 * Holds the repository as a private property. The class declares no members.
 */
class ProfileUseCase(
    private val profileRepository: ProfileRepository,
)
