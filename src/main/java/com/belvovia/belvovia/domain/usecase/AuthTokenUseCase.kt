package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.AuthRepository

/**
 * Holds the repository as a private property. The class declares no members.
 */
class AuthTokenUseCase(
    private val authRepository: AuthRepository
)
