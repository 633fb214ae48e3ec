package com.belvovia.belvovia

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * Lets the next frame come. A list that took its rows while the pager laid it out keeps a layout request its
     * parents never heard of; the host's frames don't run it, so it is asked again here.
     */
    private fun frame(view: View) {
        relayout(view)
        ShadowSystemClock.advanceBy(Duration.ofMillis(20))
    }

    private fun relayout(view: View) {
        if (view is RecyclerView && view.isLayoutRequested && (view.parent as? View)?.isLayoutRequested == false) view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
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
        // The third page lists the challenges not started yet.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        assertTrue(TestBackend.waitFor { frame(main.window.decorView); textView(main.window.decorView, "Weekend rides") != null })
        click(textView(main.window.decorView, "Weekend rides")!!)

        assertTrue(TestBackend.waitFor {
            val screen = main.find<ChallengeDescriptionFragment>()?.view
            screen?.findViewById<TextView>(R.id.titleTv)?.text?.toString() == "Weekend rides" &&
                screen.findViewById<View>(R.id.participateBtn).isShown
        })
        val screen = main.find<ChallengeDescriptionFragment>()!!
        click(screen.requireView().findViewById(R.id.participateBtn))
        assertTrue(TestBackend.waitFor { TestBackend.server.challengeMember(2, "cleo@example.com") })
        // Joined, the description shows the challenge as the member's: no more "Take part".
        assertTrue(TestBackend.waitFor { screen.view?.findViewById<View>(R.id.statusView)?.isShown == true && !screen.requireView().findViewById<View>(R.id.participateBtn).isShown })

        // Back on the tab, the user's own page lists the joined challenge.
        click(screen.requireView().findViewById(R.id.backBtn))
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        assertTrue(TestBackend.waitFor {
            frame(main.window.decorView)
            page(main.supportFragmentManager, ChallengesViewModel.ChallengesType.PERSONAL)?.let { textView(it, "Weekend rides") } != null
        })
    }
}
