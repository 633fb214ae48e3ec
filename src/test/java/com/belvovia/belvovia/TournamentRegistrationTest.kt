/*
 * Drives the app under Robolectric through three tournament registration paths against the test
 * backend: a text code link followed after signing in on the splash form, a numeric link, and a
 * Join from the browse tab. Each test builds its activities itself and hands the intent one
 * activity started to the next. It polls with TestBackend.waitFor after every action, because the
 * screens appear only after the looper and backend have run. sheetScreen digs through nested
 * fragment managers to the registration sheet's current destination, and textView finds a visible
 * label by its text. Most tests end by reading what the server recorded, not only what the UI
 * shows.
 */
package com.belvovia.belvovia

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.deeplink.DeepLinkHandler
import com.belvovia.belvovia.ui.tournaments.details.registration.free.AddTeamFragment
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterCodeFragment
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterDataFragment
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentTeamsFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.TournamentDescriptionFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationSuccessFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A tournament link opens the registration sheet; the code and the asked data register the user. A link with the number
 * opens the description. A public tournament's Join registers the user in a team they create.
 */
@RunWith(RobolectricTestRunner::class)
class TournamentRegistrationTest : BackendTest() {

    /**
     * JUnit runs this after every test, including failed ones, so a pending link never outlives
     * its test.
     */
    @After
    fun stop() {
        // A link left pending would open again in the next test's process; a device starts a new one.
        DeepLinkHandler.pendingUri = null
    }

    /** The screen the sheet's own navigation shows now, or null before the sheet is up. */
    private fun sheetScreen(fragments: FragmentManager): Fragment? {
        // Depth-first search: if this manager holds the sheet, the NavHostFragment inside
        // register_fragment answers, and its primary navigation fragment is the screen on top of
        // the sheet's back stack.
        fragments.fragments.firstOrNull { it is TournamentRegistrationBottomSheetFragment }?.let { sheet ->
            val host = sheet.childFragmentManager.findFragmentById(R.id.register_fragment) as NavHostFragment
            return host.childFragmentManager.primaryNavigationFragment
        }
        // Otherwise the search recurses into each child fragment's manager, so a sheet owned by a
        // nested fragment is still found. When no level holds one, the result is null, which the
        // first test uses to tell that the sheet has closed.
        return fragments.fragments.firstNotNullOfOrNull { sheetScreen(it.childFragmentManager) }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. isShown requires
     * the view and all its ancestors to be visible, so labels on hidden screens are skipped;
     * buttons are TextViews too, which is how Save is found by its label.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The simulated clock moves two seconds before every tap, so consecutive taps are always at
     * least that far apart to any code that compares their times.
     */
    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    @Test
    fun linkCodeAndDataRegisterForTheTournament() {
        // The host starts before the account is created; that account is the one signed in through
        // the splash form below.
        TestBackend.startHost()
        TestBackend.createUser("kira@example.com", "secret12")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<EditText>(R.id.etInputName).setText("kira@example.com")
        splash.findViewById<EditText>(R.id.etInputEmail).setText("secret12")
        // Sign-in counts as done once the splash has started its next activity. That intent is
        // left unused, because the link below starts a fresh splash.
        click(splash.findViewById(R.id.splashSigninBtn))
        assertTrue(TestBackend.waitFor { shadowOf(splash).peekNextStartedActivity() != null })

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/tournament?code=STEP2024"))
        // Robolectric only records the activities an activity starts, so the intent the linked
        // splash starts is handed by hand to a MainActivity built here.
        val linked = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        assertTrue(TestBackend.waitFor { shadowOf(linked).peekNextStartedActivity() != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(linked).nextStartedActivity).setup().get()

        // Not yet taking part, so the sheet asks for the code, filled in from the link.
        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) is TournamentEnterCodeFragment })
        // requireView throws if the fragment has no view yet. The wait above checks only the
        // fragment's type.
        val codeScreen = sheetScreen(main.supportFragmentManager)!!.requireView()
        assertEquals("STEP2024", codeScreen.findViewById<EditText>(R.id.codeInput).text.toString())
        click(codeScreen.findViewById(R.id.submitButton))

        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) is TournamentEnterDataFragment })
        val dataScreen = sheetScreen(main.supportFragmentManager)!!.requireView()
        // Half a second of simulated time passes before the wait, and etPersonnel is filled only
        // once it is visible.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertTrue(TestBackend.waitFor { dataScreen.findViewById<View>(R.id.etPersonnel).visibility == View.VISIBLE })
        dataScreen.findViewById<EditText>(R.id.etPersonnel).setText("T-1024")
        // The ticked checkbox is what the server stores as accept_rules true, checked at the end.
        dataScreen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(dataScreen.findViewById(R.id.btnNext))

        // Registered with a code, the sheet reports success and closes.
        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) == null })
        // registrationOf gives the stored fields as JSON text, or null when there is none. The
        // text is matched with no spaces around colons and also serves as the assertion message,
        // so a failure prints what was recorded.
        val fields = TestBackend.server.registrationOf(3, "kira@example.com")
        assertTrue(fields, fields!!.contains("\"personnel_number\":\"T-1024\"") && fields.contains("\"accept_rules\":true"))
    }

    @Test
    fun aLinkWithTheTournamentsNumberOpensItsDescription() {
        TestBackend.openMainScreen("gleb@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/tournament?code=1"))
        val linked = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // The intent the linked splash started is taken at once here, with no wait as in the first
        // test.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(linked).nextStartedActivity).setup().get()
        // Local depth-first search for the description fragment at any depth of nested fragment
        // managers.
        fun find(fragments: FragmentManager): Fragment? = fragments.fragments.firstOrNull { it is TournamentDescriptionFragment }
            ?: fragments.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // The description counts as open only once nameText shows the tournament's name loaded
        // from the backend.
        assertTrue(TestBackend.waitFor { find(main.supportFragmentManager)?.view?.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Spring Distance Cup" })
    }

    @Test
    fun aPublicTournamentIsJoinedThroughACreatedTeam() {
        val main = TestBackend.openMainScreen("quay@example.com")
        // Setting selectedItemId goes through the same selection listener as a tap on the
        // tournaments item.
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse
        assertTrue(TestBackend.waitFor { textView(main.window.decorView, "Spring Distance Cup") != null })
        click(textView(main.window.decorView, "Spring Distance Cup")!!)
        // The wait is for participateButton to be shown, not merely present, so it is visible
        // before it is tapped.
        assertTrue(TestBackend.waitFor { main.find<TournamentDescriptionFragment>()?.view?.findViewById<View>(R.id.participateButton)?.isShown == true })
        click(main.find<TournamentDescriptionFragment>()!!.requireView().findViewById(R.id.participateButton))

        // The sheet lists the tournament's teams; the user creates one of their own.
        assertTrue(TestBackend.waitFor { (sheetScreen(main.supportFragmentManager) as? TournamentTeamsFragment)?.view?.let { textView(it, "Night Owls") } != null })
        click(sheetScreen(main.supportFragmentManager)!!.requireView().findViewById(R.id.createTeamBtn))
        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) is AddTeamFragment })
        val teamScreen = sheetScreen(main.supportFragmentManager)!!.requireView()
        teamScreen.findViewById<EditText>(R.id.etTeamName).setText("Quayside Milers")
        click(textView(teamScreen, "Save")!!)

        // The asked data goes with the new team's registration.
        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) is TournamentEnterDataFragment })
        val dataScreen = sheetScreen(main.supportFragmentManager)!!.requireView()
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // Here only the checkbox is awaited and ticked; no personnel number is entered in this
        // path.
        assertTrue(TestBackend.waitFor { dataScreen.findViewById<View>(R.id.checkbox).visibility == View.VISIBLE })
        dataScreen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(dataScreen.findViewById(R.id.btnNext))

        assertTrue(TestBackend.waitFor { sheetScreen(main.supportFragmentManager) is TournamentRegistrationSuccessFragment })
        // After success, backToDescriptionButton should return to a description that now shows
        // participatedBadge.
        click(sheetScreen(main.supportFragmentManager)!!.requireView().findViewById(R.id.backToDescriptionButton))
        assertTrue(TestBackend.waitFor { main.find<TournamentDescriptionFragment>()?.view?.findViewById<View>(R.id.participatedBadge)?.isShown == true })
        // teamOf reads the team the server holds for this user, which must be the team created
        // through the sheet.
        assertEquals("Quayside Milers", TestBackend.server.teamOf(1, "quay@example.com"))
    }
}
