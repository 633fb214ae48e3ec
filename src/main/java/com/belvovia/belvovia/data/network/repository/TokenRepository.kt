/*
 * Requests Centrifugo tokens and a general token through the injected service. Each response
 * passes through analyzeResponse inside makeApiCall, so all three methods return a Result instead
 * of the raw service response.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.CentrifugoChannelRequest
import com.belvovia.belvovia.data.network.model.response.TokenResponse
import com.belvovia.belvovia.data.network.service.TokenService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class TokenRepository(
    private val tokenService: TokenService,
) {
    /**
     * Wraps the channel id in a CentrifugoChannelRequest before the call, and yields a Result of
     * String, while the other two methods yield TokenResponse.
     */
    suspend fun getCentrifugoSubscribtionToken(channelId: String): Result<String> = makeApiCall {
        analyzeResponse(
            tokenService.getCentrifugoSubscribtionToken(
                CentrifugoChannelRequest(channelId)
            )
        )
    }

    suspend fun getCentrifugoToken(): Result<TokenResponse> = makeApiCall {
        analyzeResponse(tokenService.centrifugoToken())
    }

    suspend fun getToken(): Result<TokenResponse> = makeApiCall {
        analyzeResponse(tokenService.token())
    }
}
