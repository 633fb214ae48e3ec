package com.belvovia.belvovia

import android.graphics.Rect
import android.view.View
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.tournaments.TournamentsMainFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsFragment
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The tournaments tab of the main screen lists the stand-in backend's tournaments. */
@RunWith(RobolectricTestRunner::class)
class TournamentsTabTest : BackendTest() {


    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private fun bounds(v: View): Rect = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    @Test
    fun theThirdTabListsTheTournamentsOpenForRegistrationAndTheActiveChallenges() {
        val main = TestBackend.openMainScreen("tia@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse

        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "Spring Distance Cup") })
        // The two titles stand apart; the status tabs are named.
        val tab = main.find<TournamentsMainFragment>()!!.requireView()
        assertTrue(!Rect.intersects(bounds(tab.findViewById(R.id.title)), bounds(tab.findViewById(R.id.subtitle))))
        val status = main.find<TournamentsFragment>()!!.requireView().findViewById<TabLayout>(R.id.layout)
        assertEquals(listOf("Registration", "Active", "Finished"), (0 until status.tabCount).map { status.getTabAt(it)!!.text.toString() })

        // The title switches the tab to the challenges, whose second page lists the running ones.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.title).performClick()
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "100 km in a month") })
    }
}
