/*
 * Runs the main screen end to end after sign-in. Each test opens it for its own account through
 * TestBackend.openMainScreen, sometimes with a setup block or a launch extra. It then drives the
 * screen by clicks, touch events, intents, a messaging service or callbacks. TestBackend.waitFor
 * then awaits the views, navigation, server records or started activities that show the outcome.
 * Views are reached by id, or by fragment type through the shared find and click helpers. State
 * the screens keep private is read through bindings, view models or reflection.
 */
package com.belvovia.belvovia

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.belvovia.belvovia.ui.settings.SettingsFragment
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import androidx.work.WorkManager
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.MainActivityCallback
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.parent.MainFragment
import com.belvovia.belvovia.CreatePostTest.Companion.click
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.me_plus.MePlusFragment
import com.belvovia.belvovia.ui.me_plus.MePlusNavHostFragment
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.belvovia.belvovia.ui.me_plus.post.CreatePostFragment
import com.belvovia.belvovia.ui.friends.FriendsFragment
import com.belvovia.belvovia.ui.profile.ProfileFragment
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.ui.notification.NotificationFragment
import com.belvovia.belvovia.ui.notification.NotificationsViewModel
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.belvovia.ui.tracker.TrackerMainFragment
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.belvovia.belvovia.services.firebase.PushNotificationFirebaseService
import android.app.NotificationManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The main screen as it opens after sign-in, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : BackendTest() {


    @Test
    fun headerShowsTheProfileAndTheBottomBarHasFourTabs() {
        val main = TestBackend.openMainScreen("mira@example.com")

        // The title is expected to show the same profile name the other tests here wait for.
        assertTrue(TestBackend.waitFor { main.findViewById<TextView>(R.id.titleText)?.text.toString() == "Anna" })
        val tabs = main.findViewById<BottomNavigationView>(R.id.navView).menu
        assertEquals(4, tabs.size())
        assertEquals(R.id.sportActivitiesFragment, tabs.getItem(0).itemId)

        // The location disclosure shows once, until it is confirmed.
        val disclosure = ShadowDialog.getLatestDialog() as AlertDialog
        // The disclosure is taken to be the latest dialog at start. Confirming it must store
        // IS_DISCLOSURE_SHOWN as true in the activity's preferences.
        disclosure.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, main.getPreferences().getValue("IS_DISCLOSURE_SHOWN"))

        // The header opens the profile.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.includeHeader).performClick()
        assertTrue(TestBackend.waitFor { main.findViewById<TextView>(R.id.nameText)?.text.toString() == "Anna" })

        // It is the own profile: no friend request button; its add button opens a new post.
        val profile = main.find<ProfileFragment>()!!.binding
        assertTrue(profile.createPostButton.isShown && !profile.addFriendButton.isShown)
        click(profile.createPostButton)
        assertTrue(TestBackend.waitFor { main.find<CreatePostFragment>()?.view != null })
    }

    @Test
    fun theToolbarOpensTheOwnProfile() {
        val main = TestBackend.openMainScreen("toby@example.com")
        assertTrue(TestBackend.waitFor { main.findViewById<TextView>(R.id.titleText)?.text.toString() == "Anna" })
        click(main.findViewById(R.id.includeToolbar))
        // The name text is looked up inside the profile fragment's own view, not anywhere in the
        // activity.
        assertTrue(TestBackend.waitFor { main.find<ProfileFragment>()?.view?.findViewById<TextView>(R.id.nameText)?.text.toString() == "Anna" })
        assertTrue(!main.find<ProfileFragment>()!!.binding.addFriendButton.isShown)
    }

    @Test
    fun aSwipeUpCollapsesTheHeaderAndShowsWhatItHid() {
        val main = TestBackend.openMainScreen("zoe@example.com")
        assertTrue(TestBackend.waitFor { main.find<MePlusFragment>()?.view != null })
        val feed = main.find<MePlusFragment>()!!.binding
        // The avatar button starts hidden; the swipe below must reveal it.
        assertTrue(!feed.logoutBtn.isShown)
        // The finger lands on the feed's list once it has loaded, with its daily progress first.
        val page = main.find<FeedListPageFragment>()!!
        // Waits until the list is shown, no refresh is running and it holds more than one item.
        // That way the drag lands on loaded content rather than on a refresh or an empty list.
        assertTrue(TestBackend.waitFor { page.binding.recyclerView.isShown && !page.binding.swipeRefresh.isRefreshing && (page.binding.recyclerView.adapter?.itemCount ?: 0) > 1 })

        // A finger drags the screen up from its lower part.
        val root = main.window.decorView
        // The drag runs down the middle of the window. It starts at 80% of the height, and each of
        // the ten moves, 10 ms apart, rises another 7%. Step 10 therefore sits at 0.8 - 0.7 = 10%,
        // where the finger lifts at 110 ms. All events share one down time, making one gesture.
        val x = root.width / 2f
        val start = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, root.height * 0.8f, 0))
        for (step in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, root.height * (0.8f - step * 0.07f), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, root.height * 0.1f, 0))
        assertTrue(TestBackend.waitFor { feed.logoutBtn.isShown && feed.editProfileTrigger.isShown })

        // The feed's avatar opens the own profile, without the friend request button.
        val nav = main.find<MePlusNavHostFragment>()!!.navController
        // Clicking logoutBtn opens the own profile. Back must return the nested controller to
        // mainFragment before the next click.
        click(feed.logoutBtn)
        assertTrue(TestBackend.waitFor { main.find<ProfileFragment>()?.view?.findViewById<TextView>(R.id.nameText)?.text.toString() == "Anna" })
        assertTrue(!main.find<ProfileFragment>()!!.binding.addFriendButton.isShown)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.mainFragment })

        // The edit-profile trigger opens the settings.
        click(main.find<MePlusFragment>()!!.binding.editProfileTrigger)
        // Also waits for the settings fragment to be resumed, since the controller's destination
        // alone doesn't show that the fragment is up.
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.settingsFragment && main.find<SettingsFragment>()?.isResumed == true })
    }

    @Test
    fun startUpSendsThePushTokenSchedulesTrackUploadAndOpensTheTracker() {
        // The training extra makes start-up launch the tracker at once; nextStartedActivity takes
        // that intent off the started list.
        val main = TestBackend.openMainScreen("leo@example.com", extra = "training")
        assertEquals(TrackerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // What Firebase hands back to the token request MainActivity makes in onCreate.
        MainActivityCallback(main, 0).onComplete(Tasks.forResult("push-token-1"))

        // The token reaches the server through the app's own request, so the check polls the
        // server's record for the account.
        assertTrue(TestBackend.waitFor { TestBackend.server.pushTokenOf("leo@example.com") == "push-token-1" })
        // Exactly one work item under this unique name shows the track upload was scheduled once.
        val work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("upload tracks").get()
        assertEquals(1, work.size)
    }

    @Test
    fun theBellOpensTheNotificationsWithTheWelcomeBonus() {
        val main = TestBackend.openMainScreen("noa@example.com")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The footer click must make the notifications screen the primary fragment of the main nav
        // host.
        main.findViewById<View>(R.id.includeFooter).performClick()

        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        assertTrue(TestBackend.waitFor { host.childFragmentManager.primaryNavigationFragment is NotificationFragment })
        val screen = host.childFragmentManager.primaryNavigationFragment as NotificationFragment
        // The view model is reached through the backing field Kotlin generates for the delegated
        // viewModel property. That field is a Lazy whose value is the screen's
        // NotificationsViewModel.
        val viewModel = NotificationFragment::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(screen) as Lazy<*>
        val state = (viewModel.value as NotificationsViewModel).uiState
        // orEmpty keeps a notification without a message from failing the check; any one message
        // starting with the bonus text passes.
        assertTrue(TestBackend.waitFor { state.value.notifications.any { it.message.orEmpty().startsWith("Welcome bonus") } })
    }


    @Test
    fun aPushMessageRefreshesTheUnreadBadge() {
        val main = TestBackend.openMainScreen("ola@example.com")
        val badge = main.findViewById<View>(R.id.includeFooter).findViewById<TextView>(R.id.notificationCountTv)
        // The welcome bonus is unread from the start.
        assertTrue(TestBackend.waitFor { badge.isShown && badge.text.toString() == "1" })
        // Another member's friend request makes a second one.
        val ola = JSONObject(TestBackend.post("v1/auth/login", """{"email":"ola@example.com","password":"secret12"}""")).getInt("id")
        TestBackend.createUser("pia@example.com", "secret12")
        val pia = JSONObject(TestBackend.post("v1/auth/login", """{"email":"pia@example.com","password":"secret12"}""")).getString("token")
        // The request uses the other account's token and targets the watched account's id, so the
        // server records a new notice for the watched account.
        TestBackend.post("v1/friend", """{"id":$ola}""", pia)
        // What Firebase hands the app's messaging service when the backend pushes a notification.
        val message = RemoteMessage(Bundle().apply { putString("id", TestBackend.server.lastNoticeIdOf("ola@example.com").toString()) })
        // The service is built and created through Robolectric and called directly. The message
        // carries only the id of the newest notice for the account.
        val service = Robolectric.buildService(PushNotificationFirebaseService::class.java).create().get()
        service.onMessageReceived(message)

        // The count moving from 1 to 2 shows the badge was refreshed after the message.
        assertTrue(TestBackend.waitFor { badge.isShown && badge.text.toString() == "2" })
        // The service goes on to post the notification.
        assertTrue(TestBackend.waitFor { shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() })
    }

    @Test
    fun aPostLinkOpensThePostWithItsComments() {
        TestBackend.createUser("max@example.com", "secret12")
        val token = JSONObject(TestBackend.post("v1/auth/login/", """{"email":"max@example.com","password":"secret12"}""")).getString("token")
        // Another account posts first; the new post's id is read from data.id and put into the
        // link.
        val postId = JSONObject(TestBackend.post("v1/feed", """{"text":"Morning run done"}""", token)).getJSONObject("data").getInt("id")
        TestBackend.openMainScreen("eli@example.com")

        // The link is opened later, with the account signed in.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/post/$postId"))
        // The link goes to SplashActivity first. The intent it starts next is then used to build
        // MainActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        // The path to the post runs through three hosts. The main nav host's primary fragment is
        // MainFragment, and its tab host's primary fragment is a nested NavHostFragment. That
        // nested controller must reach the comments destination.
        val mainFragment = (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment
        val tabHost = mainFragment.childFragmentManager.findFragmentById(R.id.frag_nav_host_fragment) as NavHostFragment
        assertTrue(TestBackend.waitFor {
            (tabHost.childFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController?.currentDestination?.id == R.id.commentsFragment
        })
    }

    @Test
    fun anUnfinishedTrainingIsOfferedForResumeAtStart() {
        val main = TestBackend.openMainScreen("ivo@example.com") {
            // What the tracker saves every few seconds of a training, as if the app had been closed during one.
            runBlocking {
                // The row is written through the repository taken from Koin's global container;
                // runBlocking makes the write finish before the block returns.
                GlobalContext.get().get<OngoingTrainingRepository>().upsertTraining(OngoingTrainingEntity(
                    1L, System.currentTimeMillis(), System.currentTimeMillis() - 60_000, 60_000, 150.0, 0.0, 0, Sport(1, false), 0))
            }
        }
        // Other dialogs, such as the disclosure, can be shown at start, so the resume offer is
        // picked by its message text rather than taken as the latest dialog.
        val resume = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
            it.findViewById<TextView>(android.R.id.message)?.text.toString() == main.getString(R.string.shut_off_alert) } }
        assertTrue(TestBackend.waitFor { resume() != null })
        resume()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val tracker = shadowOf(main).nextStartedActivity
        assertEquals(TrackerActivity::class.java.name, tracker.component?.className)
        // The launch mode is read back as a serializable extra and must equal the resume constant.
        assertEquals(TrackerActivity.LaunchMode.RESUME_TRAINING, tracker.getSerializableExtra("LAUNCH_MODE_KEY"))
    }

    @Test
    fun theTrackerButtonOpensTheTracker() {
        val main = TestBackend.openMainScreen("uma@example.com")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.trackerBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(TrackerActivity::class.java.name, started.component?.className)
        // The started intent is used to build the tracker, whose first fragment is its nav host.
        // That host's primary fragment becoming TrackerMainFragment shows the tracker opened its
        // main screen.
        val tracker = Robolectric.buildActivity(TrackerActivity::class.java, started).setup().get()
        val host = tracker.supportFragmentManager.fragments.first() as NavHostFragment
        assertTrue(TestBackend.waitFor { host.childFragmentManager.primaryNavigationFragment is TrackerMainFragment })
    }

    @Test
    fun theActivitiesExtraOpensTheActivitiesTab() {
        // What the tracker hands MainActivity after a training is saved.
        val main = TestBackend.openMainScreen("ada@example.com", extra = "activities")
        val mainFragment = (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment

        // The activities extra is judged by MainFragment's own nav controller, which must reach
        // the my-activities tab destination.
        assertTrue(TestBackend.waitFor { mainFragment.getNavController()?.currentDestination?.id == R.id.bottom_navigation_my_activities })
    }
}
