/*
 * Resets a password by calling the reset view models from Koin in order: the e-mail check, then
 * the one-time code the test server recorded, then the new password with the token that code
 * yields. Finally it signs in through LoginUseCase with the new password.
 */
package com.belvovia.belvovia

import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.ui.reset_password.ResetPasswordViewModel
import com.belvovia.belvovia.ui.reset_password.otp.ResetPasswordOtpViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Password reset through the reset screens' view models: e-mail, code, new password; the new password signs in. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : BackendTest() {

    @Test
    fun newPasswordSignsIn() {
        val koin = GlobalContext.get()
        TestBackend.createUser("erik@example.com", "secret12")
        val reset = koin.get<ResetPasswordViewModel>()
        val otp = koin.get<ResetPasswordOtpViewModel>()

        reset.checkEmail("erik@example.com")
        assertTrue(TestBackend.waitFor { reset.emailCheckedLiveData.value == true })
        // The code comes from what the test server last issued for this address, so the e-mail
        // check must have finished first.
        otp.verifyOtp("erik@example.com", TestBackend.server.lastCodeFor("erik@example.com"))
        assertTrue(TestBackend.waitFor { !otp.tokenLiveData.value.isNullOrEmpty() })
        // The token must be copied into the reset view model before resetPassword, which sends it
        // with the new password.
        reset.resetToken = otp.tokenLiveData.value!!
        reset.resetPassword("newpass12")
        assertTrue(TestBackend.waitFor { reset.passwordResetLiveData.value == true })

        // The login use case is invoked as a suspend function, so runBlocking waits for its
        // Result.
        val login = runBlocking { koin.get<LoginUseCase>()("erik@example.com", "newpass12") }
        assertTrue(login is Result.Success)
    }
}
