/*
 * Fetches a subscription token for one channel by passing channelId straight to TokenRepository,
 * and returns the repository's result unchanged.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.TokenRepository

class TokenUseCase(
    private val tokenRepository: TokenRepository
) {
    suspend operator fun invoke(channelId: String) = tokenRepository.getCentrifugoSubscribtionToken(channelId)
}
