package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.rating.nominations.RatingNominationsFragment
import com.belvovia.belvovia.ui.rating.summary.RatingSummaryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The rating tab of the main screen, showing the summary of the challenges the user joined. */
@RunWith(RobolectricTestRunner::class)
class RatingTabTest : BackendTest() {


    private fun <F : Fragment> FragmentManager.find(type: Class<F>): F? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    @Test
    fun theRatingTabShowsTheSummaryOfTheJoinedChallenge() {
        val main = TestBackend.openMainScreen("rita@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"rita@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/challenge/1/join", "{}", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingSummaryFragment::class.java) != null })
        val state = main.supportFragmentManager.find(RatingSummaryFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { state.value.challenges.isNotEmpty() })
        assertEquals("100 km in a month", state.value.challenges.single().challenge?.name)

        // Back on the tab, its only summary opens at once with the challenge's nominations.
        val tabs = main.findViewById<BottomNavigationView>(R.id.navView)
        tabs.selectedItemId = R.id.sportActivitiesFragment
        shadowOf(Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.contests_summary
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingNominationsFragment::class.java) != null })
        val nominations = main.supportFragmentManager.find(RatingNominationsFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { nominations.value.nominations.isNotEmpty() })
        assertEquals("Distance", nominations.value.nominations.first().segment.name)
    }
}
