/*
 * Exercises the settings screens of MainActivity end to end. Each test signs a new account in
 * through TestBackend.openMainScreen, opens settings from the feed's edit-profile trigger, edits
 * one screen and saves. Success is read back from the profile that AccountRepository holds once it
 * reloads and, for some fields, from the backend directly or by reopening the screen. Navigation
 * is driven by polling: openRow keeps tapping a row until its target view appears, and pick taps a
 * search-list row once it is bound. Every tap goes through click.
 */
package com.belvovia.belvovia

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.settings.search.SettingsSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The settings screens, opened from the feed's edit-profile trigger, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : BackendTest() {

    /**
     * Moving the shadow clock two seconds keeps the tap clear of the app's early-tap guard. Idling
     * the main looper runs whatever the click posted before the caller looks at the screen.
     */
    private fun click(activity: Activity, id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives null when no view with the id is on screen, so a comparison with it simply fails
     * inside a wait.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * findViewsWithText finds every TextView whose text contains the given text, in any case, so
     * the result is filtered again for an exact match. A view reading "Olga Petrova, 36" is found
     * but does not count.
     */
    private fun shows(activity: Activity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { (it as TextView).text.toString() == text }

    /** Taps [row] of the settings screen (once its profile has loaded) until the screen showing [view] opens. */
    private fun openRow(main: Activity, row: Int, view: Int) =
        assertTrue(TestBackend.waitFor {
            // Gives true as soon as the target view is present. Otherwise, if the row is there, it
            // is tapped and false is returned so the wait polls again, repeating the tap until the
            // screen opens. While the row is missing nothing is tapped.
            main.findViewById<View>(view) != null || (main.findViewById<View>(row) != null && run { click(main, row); false })
        })

    /**
     * Leaves the main screen on the settings screen that shows [view], opened through the entry
     * [row].
     */
    private fun openSettings(email: String, row: Int, view: Int): MainActivity {
        val main = TestBackend.openMainScreen(email)
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.editProfileTrigger) != null })
        click(main, R.id.editProfileTrigger)
        openRow(main, row, view)
        return main
    }

    /** Picks the row showing [label] of the search list and applies it. */
    private fun pick(main: Activity, label: String) {
        // Only the children attached to the RecyclerView are searched, so the label must be in a
        // bound row. The first row holding it anywhere in its subtree is clicked once, which ends
        // the wait, and the save right after applies the choice.
        val list = main.findViewById<RecyclerView>(R.id.rvItems)
        assertTrue(TestBackend.waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> ArrayList<View>().also { row.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
                ?.also { ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); it.performClick() } != null
        })
        click(main, R.id.saveButton)
    }

    @Test
    fun personalDataIsSavedAndShownInTheHeaderAndTheProfile() {
        // The countryRow entry opens the screen with the name fields.
        val main = openSettings("olga@example.com", R.id.countryRow, R.id.nameTextView)
        main.findViewById<EditText>(R.id.nameTextView).setText("Olga")
        main.findViewById<EditText>(R.id.lastNameTextview).setText("Petrova")
        click(main, R.id.maleRadioButton)
        // DatePicker months are zero-based, so updateDate(1990, 2, 15) below picks the 15th of
        // March. The looper is idled after OK so the picked date reaches the field.
        click(main, R.id.dateTextView)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 2, 15) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        click(main, R.id.saveButton)
        // Saving returns to the settings list, and the wait also requires the repository's profile
        // to have reloaded with the new name.
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.countryRow) != null && loadedProfile()?.firstName == "Olga" })

        // A time zone picked on its own is saved too.
        openRow(main, R.id.countryRow, R.id.nameTextView)
        click(main, R.id.timeZoneTextView)
        // A search typed while the first list loads is dropped, as on a device: type once it shows.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // all gathers fragments from every nested child manager, because the search screen is not
        // a direct child of the activity. single() throws unless there is exactly one such
        // fragment. Typing waits until its time-zone list has a value.
        assertTrue(TestBackend.waitFor { all(main.supportFragmentManager).filterIsInstance<SettingsSearchFragment>().single().viewModel._timezones.value != null })
        main.findViewById<EditText>(R.id.etSearch).setText("Moscow")
        pick(main, "Moscow")
        assertTrue(TestBackend.waitFor { text(main, R.id.timeZoneTextView) == "Moscow" })
        click(main, R.id.saveButton)
        // The list shows the city while the backend stores the zone id, so picking Moscow is
        // checked as Europe/Moscow on the server, with the settings list shown again.
        assertTrue(TestBackend.waitFor { TestBackend.server.timezoneOf("olga@example.com") == "Europe/Moscow" && main.findViewById<View>(R.id.countryRow) != null })

        // Back on the feed, the header opens the profile with the new name and age.
        click(main, R.id.backButton)
        // The header opens the profile, which must show the first and last name together as one
        // text.
        click(main, R.id.includeHeader)
        assertTrue(TestBackend.waitFor { shows(main, "Olga Petrova") })
        assertTrue(shows(main, main.getString(R.string.age_many, "36")))
    }

    /** The profile as the settings screen holds it once it has loaded again from the stand-in. */
    private fun loadedProfile() = GlobalContext.get().get<AccountRepository>().profileLiveData.value

    @Test
    fun aPickedAvatarAloneIsUploaded() {
        // No settings row leads to the avatar, so this test opens settings itself and waits for
        // both the edit button and a loaded profile before tapping.
        val main = TestBackend.openMainScreen("vera@example.com")
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.editProfileTrigger) != null })
        click(main, R.id.editProfileTrigger)
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.avatarEditButton) != null && loadedProfile() != null })
        click(main, R.id.avatarEditButton)
        // A small 40×30 JPEG is written into the cache directory to be returned as the picked
        // picture.
        val photo = File(main.cacheDir, "vera.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The avatar button started an activity for a result. That pending request is answered
        // with RESULT_OK and the file's Uri, as a gallery would answer it.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click(main, R.id.saveButton)
        // Only the avatar changed before the save, so a non-empty avatar in the reloaded profile
        // shows the upload went through.
        assertTrue(TestBackend.waitFor { !loadedProfile()?.avatar.isNullOrEmpty() })
    }

    @Test
    fun addressIsSavedAndReadBack() {
        val main = openSettings("pavel@example.com", R.id.addressRow, R.id.postCode)
        main.findViewById<EditText>(R.id.address).setText("1 Harbour St")
        main.findViewById<EditText>(R.id.postCode).setText("101000")
        click(main, R.id.saveButton)
        // The post code shows that the save reached the profile; the address itself is read back
        // from the reopened screen.
        assertTrue(TestBackend.waitFor { loadedProfile()?.location?.postCode == "101000" })
        // The profile had no birth date, and the save gives it none.
        assertEquals(null, loadedProfile()?.dateOfBirth)
        openRow(main, R.id.addressRow, R.id.postCode)
        assertEquals("1 Harbour St", text(main, R.id.address))
    }

    @Test
    fun phoneIsSavedAndReadBack() {
        // The phone editor is two steps deep: countryRow opens a screen with buttonChange, and
        // that button opens the editor.
        val main = openSettings("lena@example.com", R.id.countryRow, R.id.buttonChange)
        openRow(main, R.id.buttonChange, R.id.phoneEditText)
        main.findViewById<EditText>(R.id.phoneEditText).setText("+79161234567")
        click(main, R.id.saveButton)
        // Saving returns to the screen with buttonChange. The profile is checked only after going
        // back to the list.
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.buttonChange) != null })
        click(main, R.id.backButton)
        assertTrue(TestBackend.waitFor { loadedProfile()?.phone == "+79161234567" })
        openRow(main, R.id.countryRow, R.id.buttonChange)
        assertEquals("+79161234567", text(main, R.id.phoneTextView))
    }

    @Test
    fun geolocationIsSaved() {
        val main = openSettings("nina@example.com", R.id.geoRow, R.id.countryLayout)
        click(main, R.id.companyText)
        // Tapping the company field opened the search list that pick now fills and saves.
        pick(main, "Northwind Logistics")
        assertTrue(TestBackend.waitFor { text(main, R.id.companyText) == "Northwind Logistics" })
        click(main, R.id.saveButton)
        // The company name is nested two levels deep in the profile.
        assertTrue(TestBackend.waitFor { loadedProfile()?.company?.company?.name == "Northwind Logistics" })
        openRow(main, R.id.geoRow, R.id.countryLayout)
        assertEquals("Northwind Logistics", text(main, R.id.companyText))
    }

    @Test
    fun securityKeepsTheHideRoutesSetting() {
        val main = openSettings("ivan@example.com", R.id.securityRow, R.id.swHideRoutes)
        // One tap toggles the switch, and the check after saving expects it on.
        click(main, R.id.swHideRoutes)
        click(main, R.id.saveButton)
        assertTrue(TestBackend.waitFor { loadedProfile()?.settings?.hideRoutes == true && main.findViewById<View>(R.id.securityRow) != null })
    }

    @Test
    fun deletingTheAccountThroughItsCodeReturnsToTheLauncher() {
        val main = openSettings("dora@example.com", R.id.securityRow, R.id.btnDelete)
        // Deleting asks for an e-mail code first. The code screen uses the same four tagged fields
        // as registration.
        click(main, R.id.btnDelete)
        assertTrue(TestBackend.waitFor { main.findViewById<View>(R.id.otpView) != null })
        val code = TestBackend.server.lastCodeFor("dora@example.com")
        (1..4).forEach { main.findViewById<View>(R.id.otpView).findViewWithTag<EditText>(it).setText(code.substring(it - 1, it)) }
        click(main, R.id.cardView)
        // peekNextStartedActivity leaves the intent in place, so polling it changes nothing.
        assertTrue(TestBackend.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name })
        // Signing in with the old password straight against the backend must now fail, which tells
        // a deleted account apart from one that was only signed out.
        assertTrue(TestBackend.post("v1/auth/login", """{"email":"dora@example.com","password":"secret12"}""").contains("Wrong e-mail or password"))
    }

    @Test
    fun signingOutOnTheSecurityScreenReturnsToTheLauncher() {
        val main = openSettings("sam@example.com", R.id.securityRow, R.id.btnLogOut)
        click(main, R.id.btnLogOut)
        // Sign-out starts SplashActivity within the click, so no wait is needed.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(TestBackend.waitFor { splash.findViewById<View>(R.id.splashSigninBtn)?.isShown == true })
        // A fresh launcher that shows its sign-in button and starts nothing means no session was
        // left behind.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
