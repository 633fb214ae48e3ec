package com.belvovia.belvovia

import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.belvovia.ui.registration.otp.RegistrationOtpViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Registration through its view models: credentials, e-mail code, profile; the account ends signed in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            TestBackend.server
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun credentialsCodeAndProfileFinishTheAccount() {
        val koin = GlobalContext.get()
        val registration = koin.get<RegistrationViewModel>()
        val otp = koin.get<RegistrationOtpViewModel>()
        registration.registrationInformation =
            RegistrationInformation(userEmail = "ida@example.com", userPassword = "secret12")

        registration.register()
        assertTrue(TestBackend.waitFor { registration.registrationOtpTimeLiveData.value != null })
        assertTrue(koin.get<AccountRepository>().isUserLoggedIn)

        otp.verifyOtp("ida@example.com", TestBackend.server.lastCodeFor("ida@example.com"))
        assertTrue(TestBackend.waitFor { otp.otpCorrectLiveData.value == true })

        registration.registrationInformation.userFirstName = "Ida"
        registration.registrationInformation.userLastName = "Berg"
        registration.updateProfile(null)
        assertTrue(TestBackend.waitFor { registration.profileUpdatedLiveData.value == true })
        assertEquals(-1, koin.get<com.belvovia.core.SharedPrefsHelper>().getValue("REGISTRATION_INCOMPLETE_STEP"))
    }
}
