/*
 * Forwards password-change requests to AuthRepository.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.model.request.ChangePasswordRequest
import com.belvovia.belvovia.data.network.repository.AuthRepository

/**
 * Holds the repository as a private property.
 */
class AuthTokenUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Returns the repository's changePass result as is, with no mapping or error handling.
     */
    suspend fun changePass(request: ChangePasswordRequest) = authRepository.changePass(request)
}
