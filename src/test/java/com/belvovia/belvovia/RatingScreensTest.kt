package com.belvovia.belvovia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.challenges_step.team_progress.TeamProgressFragment
import com.belvovia.belvovia.ui.challenges_step.team_progress.stats.TeamProgressStatsFragment
import com.belvovia.belvovia.ui.rating.rating.RatingFragment
import com.belvovia.belvovia.ui.rating.team.RatingTeamFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The screens the rating tab opens for a member of the Spring Distance Cup whose run counts: a
 * nomination's row opens the rating with the member's place, and the member's row there opens the
 * team's rating. A challenge's rating row opens the progress of the member's team in it, with its statistics.
 */
@RunWith(RobolectricTestRunner::class)
class RatingScreensTest : BackendTest() {

    private fun <F : Fragment> FragmentManager.find(type: Class<F>): F? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    private fun View.composeRoots(): List<RootForTest> = when (this) {
        is RootForTest -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    /** What the Compose screens show, each part with the texts and descriptions it merges. */
    private fun Activity.nodes(): List<SemanticsNode> =
        window.decorView.composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

    /** Taps the first part that shows all [texts] and can be tapped. */
    private fun Activity.tap(vararg texts: String): Boolean {
        val node = nodes().firstOrNull { n -> SemanticsActions.OnClick in n.config && texts.all { n.shows(it) } } ?: return false
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /** Signs a new member up for the cup in a new [team] with a run of [km], and opens the rating from the rating tab. */
    private fun openRating(email: String, team: String, km: Int): MainActivity {
        val main = TestBackend.openMainScreen(email)
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"$email","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/event/1/register", """{"fields":{"participation_type":"sport"},"create_team":{"name":"$team"}}""", token)
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Long run","data":{"distance":${km * 1000},"moving_time":18000}}""", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        // The cup's card opens its nominations, where the member's card in the overall one opens the rating.
        assertTrue(TestBackend.waitFor { main.tap("arrow") })
        assertTrue(TestBackend.waitFor { main.tap("Overall") })
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingFragment::class.java) != null })
        return main
    }

    @Test
    fun aNominationsRowOpensTheRatingWithTheMembersPlace() {
        val main = openRating("rory@example.com", "Pace Makers", 60)
        val state = main.supportFragmentManager.find(RatingFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { state.value.self != null && main.nodes().any { it.shows("60.00") } })
        assertEquals(1, state.value.self?.place)
        assertEquals("Pace Makers", state.value.self?.team?.name)
    }

    @Test
    fun theMembersRowInTheRatingOpensTheTeamsRating() {
        val main = openRating("tess@example.com", "Hill Climbers", 55)
        assertTrue(TestBackend.waitFor { main.tap("55.00") })
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingTeamFragment::class.java) != null })
        val team = main.supportFragmentManager.find(RatingTeamFragment::class.java)!!.viewModel.state
        assertTrue(TestBackend.waitFor { team.value.rating.isNotEmpty() && main.nodes().any { it.shows("Hill Climbers") } })
        assertEquals(listOf("55.00"), team.value.rating.map { it.score?.score })
    }

    @Test
    fun aChallengeRatingsTeamRowOpensTheTeamsProgress() {
        val main = TestBackend.openMainScreen("troy@example.com")
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"troy@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        TestBackend.post("v1/challenge/1/join", "{}", token)
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Long run","data":{"distance":30000,"moving_time":9000}}""", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.contests_summary
        assertTrue(TestBackend.waitFor { main.tap("arrow") })
        assertTrue(TestBackend.waitFor { main.tap("Distance") })
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(RatingFragment::class.java) != null })
        // The member's row names the team the challenge put them in; it opens that team's progress.
        assertTrue(TestBackend.waitFor { main.tap("Red") })
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find(TeamProgressFragment::class.java) != null })
        assertTrue(TestBackend.waitFor { main.nodes().any { it.shows("Red") } })

        // Its statistics: a week whose figures can't be fetched shows the error, not the last week's figures.
        assertTrue(TestBackend.waitFor { main.tap("Statistics") })
        val stats = { main.supportFragmentManager.find(TeamProgressStatsFragment::class.java)?.viewModel }
        assertTrue(TestBackend.waitFor { stats()?.state?.value?.stats != null })
        val toasts = ShadowToast.shownToastCount()
        TestBackend.server.offline = true
        try {
            stats()!!.onPrevious()
            assertTrue(TestBackend.waitFor { ShadowToast.shownToastCount() > toasts })
        } finally {
            TestBackend.server.offline = false
        }
        assertEquals(null, stats()!!.state.value.stats)
    }
}
