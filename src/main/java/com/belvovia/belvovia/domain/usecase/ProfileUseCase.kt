package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.ProfileRepository

/**
 * Exposes the repository publicly, also under the name repository.
 */
class ProfileUseCase(
    val profileRepository: ProfileRepository,
) {
    val repository get() = profileRepository

    suspend fun getTransactions(page: Int = 1) = profileRepository.getTransactions(page)
}
