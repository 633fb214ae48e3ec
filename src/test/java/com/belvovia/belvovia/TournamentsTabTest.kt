/*
 * Opens the tournaments tab of the main screen and checks its layout and two ways out of it: the
 * title switching to challenges, and a row's comment counter opening that tournament's comments.
 * Recursive helpers walk the view tree: one looks for a visible text, and one collects every view,
 * parent before children. bounds turns a view's window position and size into a Rect so that
 * overlap can be tested. In the comments test a second account posts through the HTTP API before
 * the viewer's main screen opens, so the comment exists when the list loads.
 */
package com.belvovia.belvovia

import android.graphics.Rect
import android.view.View
import com.belvovia.belvovia.CreatePostTest.Companion.click
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.comments.CommentsFragment
import com.belvovia.belvovia.ui.tournaments.TournamentsMainFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsFragment
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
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


    /**
     * True as soon as any visible TextView in the subtree shows exactly this text.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Uses window coordinates, so views in different containers compare on one grid. For example,
     * a view at (0, 120) sized 300 by 40 gives Rect(0, 120, 300, 160).
     */
    private fun bounds(v: View): Rect = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    @Test
    fun theThirdTabListsTheTournamentsOpenForRegistrationAndTheActiveChallenges() {
        val main = TestBackend.openMainScreen("tia@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse

        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "Spring Distance Cup") })
        // The two titles stand apart; the status tabs are named.
        val tab = main.find<TournamentsMainFragment>()!!.requireView()
        // Rect.intersects uses strict comparisons, so rectangles that only share an edge still
        // pass.
        assertTrue(!Rect.intersects(bounds(tab.findViewById(R.id.title)), bounds(tab.findViewById(R.id.subtitle))))
        val status = main.find<TournamentsFragment>()!!.requireView().findViewById<TabLayout>(R.id.layout)
        // The labels are compared in order, so a reordering fails as surely as a renaming.
        assertEquals(listOf("Registration", "Active", "Finished"), (0 until status.tabCount).map { status.getTabAt(it)!!.text.toString() })

        // The title switches the tab to the challenges, whose second page lists the running ones.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The title gets a raw performClick after the same two-second clock step the click helpers
        // use.
        main.findViewById<View>(R.id.title).performClick()
        // The challenges screen counts as ready once the tabs TabLayout has all three tabs.
        assertTrue(TestBackend.waitFor { main.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 })
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "100 km in a month") })
    }

    @Test
    fun aTournamentsCommentCounterOpensItsComments() {
        TestBackend.createUser("tal@example.com", "secret12")
        val tal = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"tal@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // The comment targets entity type Event with id 1, and the cup's row counter must lead to
        // it.
        TestBackend.post("v1/comment/", """{"entity_type":"Event","entity_id":1,"content":"See you at the start"}""", tal)
        val main = TestBackend.openMainScreen("tove@example.com")
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.tournament_browse
        assertTrue(TestBackend.waitFor { shows(main.window.decorView, "Spring Distance Cup") })

        // The counter in the cup's row opens the cup's comments.
        var row: View = views(main.window.decorView).first { it.id == R.id.tournamentTitle && shows(it, "Spring Distance Cup") }
        // Climbs to the RecyclerView's direct child, which is the whole row, so tournamentComments
        // is looked up in this cup's row and not another's.
        while (row.parent !is RecyclerView) row = row.parent as View
        click(row.findViewById(R.id.tournamentComments))
        assertTrue(TestBackend.waitFor { main.find<CommentsFragment>()?.view != null })
        val screen = main.find<CommentsFragment>()!!
        // The adapter's list must equal exactly the one seeded comment, so an extra or a missing
        // comment fails.
        assertTrue(TestBackend.waitFor { screen.commentsItemAdapter.currentList.map { it.content } == listOf("See you at the start") })
    }

    /**
     * Pre-order list of the view and all its descendants; a plain View gives a one-element list.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
