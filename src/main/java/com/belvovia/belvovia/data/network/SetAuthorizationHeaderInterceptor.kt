/*
 * Adds a Bearer access token to outgoing requests and recovers from 401 responses. intercept sets
 * the header according to mode and passes any 401 to handleUnauthorizedResponse, which either
 * retries with the stored token or refreshes it through refreshToken. The isRefreshing flag on
 * refreshTokenRepository is shared across threads so that only one caller runs a refresh while the
 * others wait. refreshTime in accountRepository marks the last successful refresh.
 */
package com.belvovia.belvovia.data.network

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.local.repository.RefreshTokenRepository
import com.belvovia.belvovia.data.network.model.request.RefreshTokenRequest
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.ui.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class SetAuthorizationHeaderInterceptor(
    private val accountRepository: AccountRepository,
    private val refreshTokenRepository: RefreshTokenRepository,
    private val context: Context,
    private val mode: SetAuthorizationHeaderMode
) : Interceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // With IF_REQUIRED and no header present, the request goes out untouched; in every other
        // case any existing header is replaced with the stored token.
        val response = if (mode == SetAuthorizationHeaderMode.IF_REQUIRED
            && originalRequest.header(HEADER_NAME) == null) {
            // If this interceptor should not set the authorization header if it is not already set
            // just proceed normally with original request here
            chain.proceed(originalRequest)
        } else {
            val authHeaderValue = accountRepository.accessToken

            chain.proceed(
                originalRequest.newBuilder()
                    .header(HEADER_NAME, "Bearer $authHeaderValue")
                    .build()
            )
        }

        return if (response.code == 401) {
            handleUnauthorizedResponse(chain, response)
        } else {
            response
        }
    }

    private fun handleUnauthorizedResponse(chain: Interceptor.Chain, response: Response): Response {
        val request = chain.request()
        // A missing refreshTime counts as zero, which makes the elapsed time large and sends the
        // call down the refresh path. Example: a refresh 20000 ms ago gives 20000 < 60000, so the
        // request is simply retried.
        val lastExpiredAt = accountRepository.refreshTime ?: 0L
        val timeSinceExpired = System.currentTimeMillis() - lastExpiredAt
        return if (timeSinceExpired < 60_000) {
            // token refreshed less than 60 seconds ago
            response.close()
            proceedWithLastToken(chain)
        } else {
            // The check and the set happen under the repository's lock, so of the callers arriving
            // together only the first sees false and runs the refresh.
            val refreshRunning = synchronized(refreshTokenRepository) {
                val running = refreshTokenRepository.isRefreshing
                if (!running) refreshTokenRepository.isRefreshing = true
                running
            }
            if (refreshRunning) {
                // Waiting callers poll every 500 ms until the flag clears, then retry with
                // whatever token has been stored by then.
                while (refreshTokenRepository.isRefreshing) {
                    runBlocking {
                        delay(500)
                    }
                }
                response.close()
                proceedWithLastToken(chain)
            } else {
                val token = try {
                    refreshToken()
                } finally {
                    refreshTokenRepository.isRefreshing = false
                }
                if (token != null) {
                    response.close()
                    chain.proceed(
                        request.newBuilder()
                            .header(HEADER_NAME, "Bearer $token")
                            .build()
                    )
                } else {
                    // When no new token is obtained, the original 401 response is returned and
                    // left open for the caller.
                    response
                }
            }
        }
    }

    private fun proceedWithLastToken(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            request.newBuilder()
                .header(HEADER_NAME, "Bearer ${accountRepository.accessToken}")
                .build()
        )
    }

    private fun refreshToken(): String? {
        val refreshToken = accountRepository.refreshToken
        return if (refreshToken != null) {
            // The labeled run lets the failure branch return null from the block, while the
            // success branch yields the stored access token.
            run accessToken@{
                refreshTokenRepository.isRefreshing = true
                val result = runBlocking(Dispatchers.IO) {
                    refreshTokenRepository.refresh(RefreshTokenRequest(refreshToken = refreshToken))
                }
                // On 200 the new tokens and the refresh time are stored; if the body is null, the
                // earlier access token is returned.
                if (result.raw().code == 200) {
                    result.body()?.let {
                        accountRepository.accessToken = it.token
                        accountRepository.refreshToken = it.refreshToken
                        accountRepository.refreshTime = System.currentTimeMillis()
                    }
                    refreshTokenRepository.isRefreshing = false
                    accountRepository.accessToken
                } else {
                    refreshTokenRepository.isRefreshing = false
                    accountRepository.signOut()
                    // Tracking state lives in LiveData, which only the main thread may set.
                    Handler(Looper.getMainLooper()).post { trackingDelegate.handleStateChange(TrackingDelegate.State.IDLE) }
                    // NEW_TASK lets the start work from a context that is not an activity, and
                    // with CLEAR_TASK the existing task is cleared before SplashActivity opens.
                    val intent = Intent(context, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    return@accessToken null
                }
            }
        } else {
            null
        }
    }

    private companion object {
        @Deprecated("")
        const val HEADER_NAME = "Authorization"
    }

    /**
     * This is resolved lazily through Koin on first use; getKoin points inject at the global Koin
     * instance.
     */
    private val trackingDelegate: TrackingDelegate by inject()

    override fun getKoin(): Koin = GlobalContext.get()
}
