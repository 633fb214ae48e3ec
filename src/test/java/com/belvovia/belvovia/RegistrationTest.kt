/*
 * Drives registration through the real activities under Robolectric against the backend from
 * TestBackend, polling with TestBackend.waitFor while network calls run on other threads. One test
 * starts a registration through the RegistrationViewModel held by Koin. It then relaunches the
 * launcher and checks that accepting its dialog reopens RegistrationActivity at the e-mail code
 * screen, with the e-mail kept. The other test taps through every screen, from the launcher's
 * create-account button to the main screen. Before each tap the shadow clock moves two seconds, so
 * the tap is not ignored as too early. After it the main looper is idled, so the navigation it
 * posts has run before the next check.
 */
package com.belvovia.belvovia

import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belvovia.core.SharedPrefsHelper
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.registration.RegistrationActivity
import java.time.Duration

/** Registration from the launcher through its screens, and the resume of an unfinished one. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : BackendTest() {

    @Test
    fun anUnfinishedRegistrationResumesFromTheLaunchersDialogAtItsStep() {
        val registration = GlobalContext.get().get<RegistrationViewModel>()
        registration.registrationInformation =
            RegistrationInformation(userEmail = "ida@example.com", userPassword = "secret12")
        registration.register()
        // The relaunch below needs the registration to stand at its code step, so the test waits
        // until registrationOtpTimeLiveData has a value after register().
        assertTrue(TestBackend.waitFor { registration.registrationOtpTimeLiveData.value != null })

        // The app is started again with the e-mail code not yet entered.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The launcher offers the resume in the newest AlertDialog. The positive button accepts
        // it, and idling the looper lets the click start the next activity before its intent is
        // taken below.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // RegistrationActivity is built from the very intent the launcher started, so whatever
        // that intent carries reaches the activity.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navFragmentHost) as NavHostFragment).navController
        assertEquals(R.id.registrationOtpFragment, nav.currentDestination?.id)
        assertEquals("ida@example.com", (activity.viewModel as RegistrationViewModel).registrationInformation.userEmail)
    }

    @Test
    fun screensFromTheLauncherTakeTheNewAccountToTheTournamentStep() {
        TestBackend.startHost()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        splash.findViewById<View>(R.id.btnCreateAccount).performClick()
        // The create-account button starts RegistrationActivity for a result, so its intent comes
        // from nextStartedActivityForResult rather than nextStartedActivity.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(splash).nextStartedActivityForResult.intent).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navFragmentHost) as NavHostFragment).navController
        fun tap(id: Int) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap(R.id.btnEmailRegister)
        activity.findViewById<EditText>(R.id.emailEditText).setText("eva@example.com")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret12")
        tap(R.id.personalConsentCheckBox)
        tap(R.id.termsConsentCheckBox)
        tap(R.id.continueButton)
        // Reaching the code screen waits on a backend call, so it is polled rather than checked
        // once.
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.registrationOtpFragment })

        // The code the backend last sent to this address is typed one digit per field. The otpView
        // holds four EditTexts tagged with the Ints 1 to 4, and substring(it - 1, it) takes the
        // digit at that position. A code 4821 puts 4 into tag 1 and 1 into tag 4.
        val code = TestBackend.server.lastCodeFor("eva@example.com")
        (1..4).forEach { activity.findViewById<View>(R.id.otpView).findViewWithTag<EditText>(it).setText(code.substring(it - 1, it)) }
        // Tapping the card under the fields submits the code.
        tap(R.id.cardView)
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.profileFragment })

        activity.findViewById<View>(R.id.firstNameInput).findViewById<EditText>(R.id.inputEdit).setText("Eva")
        activity.findViewById<View>(R.id.lastNameInput).findViewById<EditText>(R.id.inputEdit).setText("Lind")
        // The birth date is typed as day.month.year; the age check at the end of the test is
        // computed from this date.
        activity.findViewById<View>(R.id.birthDateInput).findViewById<EditText>(R.id.inputEdit).setText("15.04.1990")
        tap(R.id.femaleCard)
        tap(R.id.continueButton)
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.registrationTournamentFragment })
        // Once the profile step is done, the stored REGISTRATION_INCOMPLETE_STEP is -1 rather than
        // a step number.
        assertEquals(-1, GlobalContext.get().get<SharedPrefsHelper>().getValue("REGISTRATION_INCOMPLETE_STEP"))

        // The tournament step is optional: skipping it opens the main screen.
        tap(R.id.registrationTournamentSkip)
        // nextStartedActivity takes the intent off the shadow, and the same intent then builds
        // MainActivity.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // The profile, opened from the main screen's header, gives the age from the birth date.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.includeHeader).performClick()
        // Period.between counts whole years. On the day before a 15 April birthday the age is one
        // less than the difference of the years, and from that day on it equals that difference.
        val age = java.time.Period.between(java.time.LocalDate.of(1990, 4, 15), java.time.LocalDate.now()).years
        // Until the profile view exists, the null text becomes the string "null" and the check
        // fails, so the loop keeps polling.
        assertTrue(TestBackend.waitFor { main.findViewById<TextView>(R.id.ageLocationText)?.text.toString().startsWith("$age years") })
    }
}
