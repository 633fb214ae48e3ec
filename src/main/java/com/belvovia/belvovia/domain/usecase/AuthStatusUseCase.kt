/*
 * Holds an AuthRepository as a public property and declares no other members.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.AuthRepository

class AuthStatusUseCase(
    val authRepository: AuthRepository,
)
