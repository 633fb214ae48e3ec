/*
 * Signs one user in, has a second user like that user's new training through the test backend, and
 * then follows the notification to the training's details screen. The flow runs from the footer
 * tap to the notifications screen. There the test takes the notification from the screen's own
 * view model state and hands it to the screen's private startNotification. The details screen is
 * built with Compose, so its text is read from the semantics tree that nodes() collects rather
 * than from views.
 */
package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.ui.notification.NotificationFragment
import com.belvovia.belvovia.ui.notification.NotificationsViewModel
import com.belvovia.belvovia.ui.trainings_new.details.NewTrainingDetailsFragment
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A like on a saved training notifies its owner; the notification opens the training's details. */
@RunWith(RobolectricTestRunner::class)
class TrainingDetailsTest : BackendTest() {

    /**
     * Logs in with the fixed password secret12, which createUser below also uses, and returns the
     * reply's token field. A reply without that field makes getString throw.
     */
    private fun token(email: String) =
        JSONObject(TestBackend.post("v1/auth/login/", """{"email":"$email","password":"secret12"}""")).getString("token")

    /** The nodes of a Compose screen, each with the texts merged into it, after its next frames have run. */
    private fun nodes(view: View): List<SemanticsNode> {
        // Running 100 ms of main-looper time first lets pending frames and recompositions finish
        // before the tree is read. Each call advances the clock, so polling this inside waitFor
        // also moves time on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Walks the views level by level: each step holds the children of every ViewGroup in the
        // step before, and ifEmpty { null } ends the walk at a level with no children. The first
        // view that is a ViewRootForTest is taken as the Compose root. With no such view the
        // result is an empty list.
        val root = generateSequence(listOf(view)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<ViewRootForTest>().firstOrNull() ?: return emptyList()
        // The semantics nodes are expanded the same way, one level at a time from the root, so the
        // result lists the root first, then its children, and so on.
        return generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten().toList()
    }

    /**
     * Text holds a list of strings, joined with ", ". For example, Lake loop and 5 km give "Lake
     * loop, 5 km". A node without text gives an empty string.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString()

    @Test
    fun theLikeNotificationOpensTheTrainingDetails() {
        val main = TestBackend.openMainScreen("ivy@example.com")
        // The reply's id field is the training id that the like below refers to. The like sends it
        // as a string.
        val track = JSONObject(TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Lake loop","data":{"distance":5000,"moving_time":1800}}""", token("ivy@example.com")))
        val trackId = track.getInt("id")
        TestBackend.createUser("kim@example.com", "secret12")
        TestBackend.post("v1/like/", """{"type":"TrackerData","id":"$trackId"}""", token("kim@example.com"))

        // Moves the virtual clock on by two seconds before the tap, as click() in TrainingsTest
        // does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.includeFooter).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // waitFor's result is asserted, so a screen that never appears fails here rather than at
        // the cast below.
        assertTrue(TestBackend.waitFor { host.childFragmentManager.primaryNavigationFragment is NotificationFragment })
        val screen = host.childFragmentManager.primaryNavigationFragment as NotificationFragment
        // A Kotlin property declared with by keeps its delegate in a field named
        // viewModel$delegate. Reading that Lazy's value gives the same view model instance the
        // screen uses.
        val viewModel = NotificationFragment::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(screen) as Lazy<*>
        val state = (viewModel.value as NotificationsViewModel).uiState
        // state.value is read again on each poll, so notifications loaded after this point are
        // still seen.
        assertTrue(TestBackend.waitFor { state.value.notifications.any { it.actionId == 112 } })
        // The list lays its items out at no height here (NotificationScreen's list), so the
        // tap is what its item's onClick does: the screen's own startNotification with that notification.
        val like = state.value.notifications.first { it.actionId == 112 }
        // getDeclaredMethod needs the exact parameter type, Notification. setAccessible is needed
        // because the method is not public.
        NotificationFragment::class.java.getDeclaredMethod("startNotification", Notification::class.java)
            .apply { isAccessible = true }.invoke(screen, like)

        assertTrue(TestBackend.waitFor { host.childFragmentManager.primaryNavigationFragment is NewTrainingDetailsFragment })
        // requireView throws if the fragment has no view. By this point the wait above has already
        // seen it become the primary navigation fragment.
        val details = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertTrue(TestBackend.waitFor { nodes(details).any { it.text().contains("Lake loop") } })
    }
}
