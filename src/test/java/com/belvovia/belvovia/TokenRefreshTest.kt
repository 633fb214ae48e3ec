/*
 * Signs a user in with an access token that has already expired, then asks ProfileRepository for
 * the profile so the refresh path runs. With a valid refresh token the call succeeds and the
 * stored access token changes. With an unknown one the call fails, the user is signed out and
 * SplashActivity is started.
 */
package com.belvovia.belvovia

import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.core.data.network.Result
import com.belvovia.stubs.backend.BackendServer
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An expired access token is refreshed by the interceptor and the call retried; a refused refresh signs out. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest : BackendTest() {

    @After
    fun stop() {
        BackendServer.accessTtlSeconds = 3600
    }

    private val koin get() = GlobalContext.get()

    private fun signInWithExpiredAccessToken(email: String): AccountRepository {
        TestBackend.createUser(email, "secret12")
        // The one-second lifetime applies only to this login. It is reset so that tokens issued by
        // the refresh last an hour, and sleeping 1.1 s lets the first access token expire.
        BackendServer.accessTtlSeconds = 1
        runBlocking { koin.get<LoginUseCase>()(email, "secret12") }
        BackendServer.accessTtlSeconds = 3600
        Thread.sleep(1_100)
        return koin.get()
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        val accounts = signInWithExpiredAccessToken("carl@example.com")
        val expired = accounts.accessToken

        val result = runBlocking { koin.get<ProfileRepository>().getProfile() }

        assertTrue(result is Result.Success)
        assertNotEquals(expired, accounts.accessToken)
    }

    @Test
    fun refusedRefreshSignsOutToSplash() {
        val accounts = signInWithExpiredAccessToken("dora@example.com")
        // The backend does not know this refresh token, so the refresh is refused.
        accounts.refreshToken = "unknown"

        val result = runBlocking { koin.get<ProfileRepository>().getProfile() }

        assertTrue(result is Result.Error)
        assertFalse(accounts.isUserLoggedIn)
        // The launcher start is read from the application's shadow rather than from an activity's.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
    }
}
