package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.AuthRepository

/**
 * Exposes authRepository publicly, also under the name repository.
 */
class AuthUseCase(
    val authRepository: AuthRepository,
) {
    val repository get() = authRepository
}
