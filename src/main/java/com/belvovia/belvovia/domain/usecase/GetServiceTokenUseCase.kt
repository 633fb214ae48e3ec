/*
 * Fetches a service token and formats it as a bearer authorization value, passing repository
 * errors through unchanged.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TokenRepository
import com.belvovia.core.data.network.Result

class GetServiceTokenUseCase(
    private val tokenRepository: TokenRepository
) {
    suspend operator fun invoke(): Result<String> {
        return when (val tokenResponse = tokenRepository.getToken()) {
            is Result.Success -> {
                // Null data or a null token still yields Success, with nothing after the prefix.
                val token = tokenResponse.data?.token ?: ""
                return Result.Success("Bearer $token")
            }
            is Result.Error -> Result.Error(tokenResponse.error)
        }
    }
}
