/*
 * Signs in, switches the bottom navigation to the tournament tab and taps the tournament card by
 * its title. It checks that the description screen shows that name and its participate button.
 * Tapping the button must then add a child fragment tagged tariff that contains the registration
 * view. find and textView search nested fragments and views, because these screens sit below the
 * activity's top level.
 */
package com.belvovia.belvovia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belvovia.belvovia.ui.tournaments.tournaments.details.TournamentDescriptionFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A tournament card opens its description; the register button opens the registration sheet. */
@RunWith(RobolectricTestRunner::class)
class TournamentDescriptionTest : BackendTest() {

    /**
     * Checks every fragment at one level before descending into the child managers, and returns
     * the first match.
     */
    private fun find(fragments: FragmentManager, match: (Fragment) -> Boolean): Fragment? =
        fragments.fragments.firstOrNull(match) ?: fragments.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, match) }

    /**
     * Matches only a shown TextView with exactly this text, searching depth first.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aCardOpensTheDescriptionAndItsButtonTheRegistration() {
        val main = TestBackend.openMainScreen("dina@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse
        assertTrue(TestBackend.waitFor { textView(main.window.decorView, "Spring Distance Cup") != null })
        // Each tap comes after moving the clock two seconds, for the app's early-tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        textView(main.window.decorView, "Spring Distance Cup")!!.performClick()

        assertTrue(TestBackend.waitFor {
            val screen = find(main.supportFragmentManager) { it is TournamentDescriptionFragment }?.view
            screen?.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Spring Distance Cup" &&
                screen.findViewById<View>(R.id.participateButton).isShown
        })
        val screen = find(main.supportFragmentManager) { it is TournamentDescriptionFragment }!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.requireView().findViewById<View>(R.id.participateButton).performClick()
        // The registration sheet is a child fragment of the description screen, found there by its
        // tag.
        assertTrue(TestBackend.waitFor { screen.childFragmentManager.findFragmentByTag("tariff")?.view?.findViewById<View>(R.id.register_fragment) != null })
    }
}
