/*
 * Robolectric tests of the rating tab against TestBackend. Each test signs a user in, joins a
 * challenge or registers for an event through the backend, selects the tab, and then checks the
 * fragments' view-model state alongside Compose semantics nodes collected unmerged from the decor
 * view. Fragments are found by a recursive search through child managers. waitFor idles the main
 * looper 50 ms per poll so screens load and recompose between checks. The last test renders
 * RatingSummaryWidget alone in a bare ComponentActivity to check what its arrow calls.
 */
package com.belvovia.belvovia

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.profile.ProfileFragment
import com.belvovia.belvovia.ui.rating.nominations.RatingNominationsFragment
import com.belvovia.belvovia.ui.rating.summary.RatingSummaryFragment
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryState
import com.belvovia.belvovia.ui.rating.widget.RatingSummaryWidget
import com.belvovia.belvovia.ui.tournaments.tournaments.details.TournamentDescriptionFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.joda.time.DateTimeUtils
import org.joda.time.format.DateTimeFormat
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


    /**
     * Depth-first search in list order returning the first instance of the type, whatever its
     * lifecycle state.
     */
    private fun <F : Fragment> FragmentManager.find(type: Class<F>): F? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    @Test
    fun theRatingTabShowsTheSummaryOfTheJoinedChallenge() {
        val main = TestBackend.openMainScreen("rita@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"rita@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // Joining the challenge before opening the tab means the summary's first load already
        // includes it.
        TestBackend.post("v1/challenge/1/join", "{}", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingSummaryFragment::class.java) != null })
        val state = main.supportFragmentManager.find(RatingSummaryFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { state.value.challenges.isNotEmpty() })
        // single() also asserts that exactly one challenge is listed.
        assertEquals("100 km in a month", state.value.challenges.single().challenge?.name)

        // Back on the tab, its only summary opens at once with the challenge's nominations.
        val tabs = main.findViewById<BottomNavigationView>(R.id.navView)
        tabs.selectedItemId = R.id.sportActivitiesFragment
        // Idling between the two selections lets the first navigation finish before the tab is
        // picked again.
        shadowOf(Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.contests_summary
        // With only one summary, reselecting the tab goes straight to that summary's nominations.
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingNominationsFragment::class.java) != null })
        val nominations = main.supportFragmentManager.find(RatingNominationsFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { nominations.value.nominations.isNotEmpty() })
        assertEquals("Distance", nominations.value.nominations.first().segment.name)
    }

    @Test
    fun theTournamentsNominationsAreListedAgainWhenTheTabIsOpenedAgain() {
        val main = TestBackend.openMainScreen("rena@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"rena@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // Registers with an empty body; the event's nominations are what the later assertions
        // check.
        TestBackend.post("v1/event/1/register", "{}", token)
        val tabs = main.findViewById<BottomNavigationView>(R.id.navView)
        // Returns null until the nominations fragment exists, so it can be compared inside
        // waitFor.
        val segments = { main.supportFragmentManager.find(RatingNominationsFragment::class.java)?.viewModel?.state?.value?.nominations?.map { it.segment.name } }
        val reopen = {
            tabs.selectedItemId = R.id.sportActivitiesFragment
            shadowOf(Looper.getMainLooper()).idle()
            tabs.selectedItemId = R.id.contests_summary
        }

        // The tab's only summary opens with its nominations, and they are still listed when the tab is opened again.
        tabs.selectedItemId = R.id.contests_summary
        // The tab must hold exactly one summary before reopening; that is the case in which it
        // opens the nominations directly.
        assertTrue(waitFor { main.supportFragmentManager.find(RatingSummaryFragment::class.java)?.viewModel?.state?.value?.summary?.size == 1 })
        reopen()
        assertTrue(waitFor { segments() == listOf("Overall", "Men", "Women") })
        reopen()
        // Its view, made afresh, reaches the list's end again and loads the next page.
        assertTrue(waitFor { main.supportFragmentManager.find(RatingNominationsFragment::class.java)?.viewModel?.page == 3 })
        // After the extra page load the list still has the same three segments, with none
        // repeated.
        assertEquals(listOf("Overall", "Men", "Women"), segments())
    }

    @Test
    fun theTournamentCardReadsOnItsBackgroundAndOpensItsDescriptionAndItsMembersProfile() {
        val main = TestBackend.openMainScreen("ria@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"ria@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/event/1/register", "{}", token)
        TestBackend.post("v1/challenge/1/join", "{}", token)
        // The nav host is kept to read the current destination after the profile tap.
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        // The node's text list is joined, so a node matches only when its whole text is the cup's
        // name.
        val name = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Spring Distance Cup" }
        assertTrue(waitFor { nodes(main.window.decorView).any(name) })
        // Its title and dates are drawn in the card's text colour, which reads on the card's background.
        assertTrue(ColorUtils.calculateContrast(main.getColor(R.color.common_bg), main.getColor(R.color.background_light)) >= 4.5)

        // The member's card in the tournament's row of ratings opens the member's profile.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Clicks the first clickable node whose subtree holds the text "Anna", the member's card
        // in the tournament's row.
        clickNode(main) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Anna" }
        assertTrue(waitFor { host.navController.currentDestination?.id == R.id.profileFragment })
        // The profile view's name text confirms which member was opened, not just that the profile
        // screen came up.
        assertTrue(waitFor { main.supportFragmentManager.find(ProfileFragment::class.java)?.view?.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Anna" })
        main.onBackPressedDispatcher.onBackPressed()
        // Back must restore the rating list with the cup's card before its title is tapped.
        assertTrue(waitFor { nodes(main.window.decorView).any(name) })

        // The card's title opens the tournament's description, which stays up once the list's delayed tab pick is due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        clickNode(main, name)
        assertTrue(waitFor { main.supportFragmentManager.find(TournamentDescriptionFragment::class.java)?.view?.findViewById<TextView>(R.id.nameText)?.text?.toString() == "Spring Distance Cup" })
        // Runs a second of main-looper time so the list's delayed tab pick comes due while the
        // description is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The description must still be resumed, so the delayed pick has not navigated away from
        // it.
        assertTrue(main.supportFragmentManager.find(TournamentDescriptionFragment::class.java)!!.isResumed)
    }

    @Test
    fun aChallengeOnItsLastDayStaysActiveUntilItEnds() {
        val main = TestBackend.openMainScreen("rosa@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"rosa@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/challenge/1/join", "{}", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        assertTrue(waitFor { main.supportFragmentManager.find(RatingSummaryFragment::class.java) != null })
        val state = main.supportFragmentManager.find(RatingSummaryFragment::class.java)!!.viewModel.state
        assertTrue(waitFor { state.value.challenges.isNotEmpty() })

        // At noon of its last day the challenge, ending that evening, is still under the active tab.
        val end = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(state.value.challenges.single().challenge!!.dateEnd)
        // Fixes Joda's clock at noon of the end date: an end of 23:59:59 on a given day becomes
        // 12:00:00 that day, before the end, so the challenge should still be active.
        DateTimeUtils.setCurrentMillisFixed(end.withTime(12, 0, 0, 0).millis)
        try {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            // Joda's fixed clock does not move with Robolectric's, so both tabs are judged at noon
            // of the last day.
            clickNode(main) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Completed" }
            assertTrue(waitFor { state.value.selectedTab == RatingSummaryState.Tab.COMPLETED })
            // At that noon the completed tab must be empty, because the challenge has not ended
            // yet.
            assertTrue(state.value.challenges.isEmpty())
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            clickNode(main) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Active" }
            assertTrue(waitFor { state.value.selectedTab == RatingSummaryState.Tab.ACTIVE })
            assertEquals(listOf("100 km in a month"), state.value.challenges.map { it.challenge?.name })
        } finally {
            // Restoring the system clock in finally keeps the fixed time from leaking into other
            // tests, even when an assertion fails.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun aTournamentSummaryCardsArrowOpensOnlyTheTournament() {
        // A bare activity hosts the widget alone, with no navigation, so the callbacks can be seen
        // directly.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = mutableListOf<String>()
        val cup = RatingSummary.RatingEvent(1, "Spring Distance Cup", "", "2024-05-01 00:00:00", "2024-05-31 23:59:59", 40, null, null)
        screen.setContent {
            RatingSummaryWidget(
                RatingSummaryResponse.RatingSummaryType.EVENT, cup,
                onTournamentDetailClick = { opened += "tournament" },
                onChallengeClick = { opened += "challenge" }
            )
        }
        // The arrow is found by its content description containing "arrow", not by any text.
        val arrow = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("arrow") }
        assertTrue(waitFor { nodes(screen.window.decorView).any(arrow) })
        // Nodes are listed parent before child, so this picks the outermost clickable node holding
        // the arrow and checks that it calls only the tournament callback.
        nodes(screen.window.decorView).first { n -> SemanticsActions.OnClick in n.config && nodes(n).any(arrow) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The list must hold exactly one "tournament" entry, so the challenge callback did not
        // also fire.
        assertEquals(listOf("tournament"), opened)
    }

    /** Taps the first clickable node that holds a node matching [which]. */
    private fun clickNode(main: MainActivity, which: (SemanticsNode) -> Boolean) =
        nodes(main.window.decorView).first { n -> SemanticsActions.OnClick in n.config && nodes(n).any(which) }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** As TestBackend.waitFor, letting the main looper's clock run so that views get laid out. */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** Every semantics node of the Compose views under [v]. */
    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> nodes(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: each node comes before its children, and the tree is unmerged, so every text and
     * description is a separate node and clickNode can search a clickable node's descendants.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
