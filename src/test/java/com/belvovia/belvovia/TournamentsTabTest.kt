package com.belvovia.belvovia

import android.view.View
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

    @Test
    fun theThirdTabListsTheTournamentsOpenForRegistrationAndTheActiveChallenges() {
        val main = TestBackend.openMainScreen("tia@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse

        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "Spring Distance Cup") })

        // The title switches the tab to the challenges, whose second page lists the running ones.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.title).performClick()
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "100 km in a month") })
    }
}
