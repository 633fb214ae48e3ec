/*
 * Checks the tariff flow for a tournament the user has already joined. Registration is done first
 * through the HTTP API. The UI is then driven from the browse tab to the description, the tariff
 * list and the success screen, and both ways back from that screen are tried. The login response's
 * token authorises the registration call. The helpers find a visible label, force a redraw
 * followed by fifty simulated milliseconds, and space taps two seconds apart on the shadow clock.
 */
package com.belvovia.belvovia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.tournaments.tournaments.details.TournamentDescriptionFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationSuccessFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.general.ChooseTournamentTariffFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A member's team change opens the tariff list; the chosen tariff registers them and the success screen follows. */
@RunWith(RobolectricTestRunner::class)
class TournamentTariffTest : BackendTest() {

    /**
     * Depth-first over the view tree; returns the first visible TextView whose whole text equals
     * the given text, or null.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Asks for the next frame and lets its time come. */
    private fun frame(main: android.app.Activity) {
        main.window.decorView.invalidate()
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
    }

    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    @Test
    fun aChosenTariffEndsOnTheSuccessScreen() {
        val main = TestBackend.openMainScreen("tara@example.com")
        // The login reply's token field is read without a check, so a reply without it ends the
        // test with an exception rather than a failed assertion.
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"tara@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // The registration, made in a new team, comes before the UI opens, so the description
        // already treats the user as a member.
        TestBackend.post("v1/event/1/register", """{"fields":{"participation_type":"sport"},"create_team":{"name":"Trail Foxes"}}""", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse
        assertTrue(TestBackend.waitFor { textView(main.window.decorView, "Spring Distance Cup") != null })
        click(textView(main.window.decorView, "Spring Distance Cup")!!)
        // The member's team shows with its change button, which opens the tariff list.
        assertTrue(TestBackend.waitFor { main.find<TournamentDescriptionFragment>()?.view?.findViewById<View>(R.id.changeTeamButton)?.visibility == View.VISIBLE })
        click(main.find<TournamentDescriptionFragment>()!!.requireView().findViewById(R.id.changeTeamButton))

        // Every poll forces a frame first. The tariffs count as loaded only once a visible Base
        // label exists inside packetsRecycler.
        assertTrue(TestBackend.waitFor {
            frame(main)
            main.find<ChooseTournamentTariffFragment>()?.view?.findViewById<RecyclerView>(R.id.packetsRecycler)?.let { textView(it, "Base") } != null
        })
        val tariffs = main.find<ChooseTournamentTariffFragment>()!!.requireView()
        // Taps the first laid-out row of the tariff list, then the confirm button.
        click(tariffs.findViewById<RecyclerView>(R.id.packetsRecycler).getChildAt(0))
        click(tariffs.findViewById(R.id.button))

        assertTrue(TestBackend.waitFor { frame(main); main.find<TournamentRegistrationSuccessFragment>()?.view?.findViewById<View>(R.id.startTrainingButton)?.isShown == true })
        // Besides the success screen, the server must now hold a registration for this user.
        assertTrue(TestBackend.server.registrationOf(1, "tara@example.com") != null)

        // Back leaves the success screen for the description, and so does its "Back to description".
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(TestBackend.waitFor { main.find<TournamentDescriptionFragment>()?.view?.findViewById<View>(R.id.changeTeamButton)?.visibility == View.VISIBLE })
        click(main.find<TournamentDescriptionFragment>()!!.requireView().findViewById(R.id.changeTeamButton))
        // On the second pass the confirm button is tapped without choosing a row first.
        assertTrue(TestBackend.waitFor { frame(main); main.find<ChooseTournamentTariffFragment>()?.view?.findViewById<View>(R.id.button)?.isShown == true })
        click(main.find<ChooseTournamentTariffFragment>()!!.requireView().findViewById(R.id.button))
        // Each of these waits forces a frame, as in the first pass, before looking for the button.
        assertTrue(TestBackend.waitFor { frame(main); main.find<TournamentRegistrationSuccessFragment>()?.view?.findViewById<View>(R.id.backToDescriptionButton)?.isShown == true })
        click(main.find<TournamentRegistrationSuccessFragment>()!!.requireView().findViewById(R.id.backToDescriptionButton))
        assertTrue(TestBackend.waitFor { main.find<TournamentDescriptionFragment>()?.view?.findViewById<View>(R.id.changeTeamButton)?.visibility == View.VISIBLE })
    }
}
