/*
 * Fetches a token from TokenRepository and reduces the response to just its token string.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TokenRepository
import com.belvovia.core.data.network.Result

class GetCentrifugoTokenUseCase(
    private val tokenRepository: TokenRepository
) {
    /**
     * Errors keep their original error. A Success whose data is null becomes Success(null) rather
     * than an error.
     */
    suspend operator fun invoke(): Result<String?> = when (val result =
        tokenRepository.getCentrifugoToken()) {
        is Result.Error -> Result.Error(result.error)
        is Result.Success -> Result.Success(result.data?.token)
    }
}
