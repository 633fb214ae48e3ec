/*
 * Asks RedirectUrlService for the redirect of a given URL and passes the response to
 * analyzeResponse inside makeApiCall, so the caller gets a Result of RedirectUrlResponse instead
 * of the raw service response.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.response.RedirectUrlResponse
import com.belvovia.belvovia.data.network.service.RedirectUrlService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class RedirectUrlRepository(private val redirectService: RedirectUrlService) {

    suspend fun getRedirectUrl(url: String): Result<RedirectUrlResponse> {
        return makeApiCall { analyzeResponse(redirectService.getRedirectUrl(url)) }
    }
}
