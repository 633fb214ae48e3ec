package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.UserRepository

/**
 * Holds the repository as a private property. The class declares no members.
 */
class UserUseCase(
    private val userRepository: UserRepository,
)
