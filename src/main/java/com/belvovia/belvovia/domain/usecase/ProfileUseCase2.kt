package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.ProfileRepository

class ProfileUseCase2(
    private val profileRepository: ProfileRepository
)
