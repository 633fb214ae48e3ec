package com.belvovia.belvovia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvovia.belvovia.CreatePostTest.Companion.find
import androidx.fragment.app.FragmentManager
import com.belvovia.belvovia.ui.tournaments.challenges.ChallengesListFragment
import com.belvovia.belvovia.ui.tournaments.challenges.ChallengesViewModel
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A challenge of the tournaments tab opens its description; joining it puts it on the user's own page. */
@RunWith(RobolectricTestRunner::class)
class ChallengeDescriptionTest : BackendTest() {

    private fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** The view of the challenge list page of this type. */
    private fun page(fragments: FragmentManager, type: ChallengesViewModel.ChallengesType): View? =
        fragments.fragments.firstOrNull { it is ChallengesListFragment && it.arguments?.get("challenges_status") == type }?.view
            ?: fragments.fragments.firstNotNullOfOrNull { page(it.childFragmentManager, type) }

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
    fun aChallengeOpensItsDescriptionAndIsJoined() {
        val main = TestBackend.openMainScreen("cleo@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse
        assertTrue(TestBackend.waitFor { textView(main.window.decorView, "Spring Distance Cup") != null })
        click(main.findViewById(R.id.title))
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        // The second page lists the running challenges, the third those not started yet.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertTrue(TestBackend.waitFor { frame(main); textView(main.window.decorView, "100 km in a month") != null })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // The page's list asks for its layout while the pager lays out; a device runs it on the next frame,
        // which the host draws only when asked.
        assertTrue(TestBackend.waitFor { frame(main); textView(main.window.decorView, "Weekend rides") != null })
        click(textView(main.window.decorView, "Weekend rides")!!)

        assertTrue(TestBackend.waitFor {
            val screen = main.find<ChallengeDescriptionFragment>()?.view
            screen?.findViewById<TextView>(R.id.titleTv)?.text?.toString() == "Weekend rides" &&
                screen.findViewById<View>(R.id.participateBtn).isShown
        })
        val screen = main.find<ChallengeDescriptionFragment>()!!
        click(screen.requireView().findViewById(R.id.participateBtn))
        assertTrue(TestBackend.waitFor { TestBackend.server.challengeMember(2, "cleo@example.com") })

        // Back on the tab, the user's own page lists the joined challenge.
        click(screen.requireView().findViewById(R.id.backBtn))
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        assertTrue(TestBackend.waitFor {
            frame(main)
            page(main.supportFragmentManager, ChallengesViewModel.ChallengesType.PERSONAL)?.let { textView(it, "Weekend rides") } != null
        })
    }
}
