/*
 * Checks the launcher's sign-in against the backend from TestBackend: the e-mail and password
 * form, its field validation, and a social token. signIn fills the form, taps the button and
 * returns the launcher without waiting. Each test then polls for the activity the launcher starts,
 * or for text on its screen. While waiting, a started activity is only looked at with
 * peekNextStartedActivity. It is taken with nextStartedActivity once it is known to be there.
 */
package com.belvovia.belvovia

import android.accounts.AccountManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belvovia.belvovia.common.constants.SocialLoginType
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.registration.RegistrationActivity
import com.belvovia.belvovia.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Sign-in from the launcher's form, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : BackendTest() {

    private fun signIn(email: String, password: String): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // etInputName takes the e-mail and etInputEmail the password.
        activity.findViewById<EditText>(R.id.etInputName).setText(email)
        activity.findViewById<EditText>(R.id.etInputEmail).setText(password)
        // The button ignores taps in the first second of uptime; a device has long been up.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.splashSigninBtn).performClick()
        return activity
    }

    @Test
    fun emailAndPasswordOpenMainScreenAndStoreTheSession() {
        TestBackend.createUser("anna@example.com", "secret12")
        val activity = signIn("anna@example.com", "secret12")

        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A successful sign-in stores exactly one account of the app's type in AccountManager.
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.belvovia.belvovia")
        assertEquals(1, accounts.size)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        TestBackend.createUser("boris@example.com", "secret12")
        val activity = signIn("boris@example.com", "wrong-password")
        val error = activity.getString(2132017647)

        // The error text may sit anywhere in the view tree, and no activity may have been started.
        assertTrue(TestBackend.waitFor { findText(activity.window.decorView, error) })
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun malformedEmailIsCaughtByTheForm() {
        val activity = signIn("not-an-email", "secret12")
        // No user is created here. Idling the looper lets the form's own check run and set the
        // field error.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val layout = activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilInputName)
        assertEquals(activity.getString(R.string.error_name_invalid), layout.error?.toString())
    }

    @Test
    fun socialTokenWithNoAccountOpensRegistration() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // What the Facebook callback does with the token its SDK hands back.
        activity.viewModel.socLogin("token-of-no-account", SocialLoginType.FACEBOOK.id)

        // With no account behind the token, the launcher starts registration instead of the main
        // screen.
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(RegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Walks the tree depth first and matches only the whole text, hidden views included.
     */
    private fun findText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> true
        view is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }
}
