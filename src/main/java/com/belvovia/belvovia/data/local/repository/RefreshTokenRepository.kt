/*
 * Passes token refresh requests to the network service and exposes a mutable flag for callers.
 */
package com.belvovia.belvovia.data.local.repository

import com.belvovia.belvovia.data.network.model.request.RefreshTokenRequest
import com.belvovia.belvovia.data.network.service.RefreshTokenService

class RefreshTokenRepository(
    private val refreshTokenService: RefreshTokenService
) {
    /**
     * Only callers change this; refresh never sets it.
     */
    var isRefreshing = false
    suspend fun refresh(request: RefreshTokenRequest) = refreshTokenService.refresh(request)
}
