package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.UserRepository

/**
 * Exposes the repository publicly and searches users through it.
 */
class UserUseCase(
    val userRepository: UserRepository,
) {
    suspend fun getUsersBySearch(searchText: String) = userRepository.getUsersBySearch(searchText)
}
