/*
 * Runs Robolectric tests of the activities tab against the test backend. Each test opens the main
 * screen for a user, creates trainings through the backend's REST calls and polls until the tab's
 * RecyclerView shows them. The second test opens another user's trainings through the main
 * fragment's nav controller and scrolls to the list's end. It then triggers a refresh and checks
 * that the old and new trainings both appear.
 */
package com.belvovia.belvovia

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import com.belvovia.belvovia.ui.parent.MainFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The activities tab of the main screen, listing the user's trainings. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTabTest : BackendTest() {


    /**
     * Depth-first search through nested fragment managers for the first MyTrainingsFragment; gives
     * null while none is attached.
     */
    private fun FragmentManager.find(): MyTrainingsFragment? =
        fragments.firstNotNullOfOrNull { it as? MyTrainingsFragment ?: (it as Fragment).childFragmentManager.find() }

    /**
     * Same search for the MainFragment that owns the nav controller.
     */
    private fun FragmentManager.findMain(): MainFragment? =
        fragments.firstNotNullOfOrNull { it as? MainFragment ?: it.childFragmentManager.findMain() }

    @Test
    fun theActivitiesTabListsTheUsersTrainings() {
        val main = TestBackend.openMainScreen("tom@example.com")
        // A login with the same email gives the token the create call is sent with.
        val token = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"tom@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // The training is created after the screen opened, so the tab must load it when it is
        // selected.
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"River loop","data":{"distance":7000,"moving_time":2400}}""", token)

        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        // Waits for the fragment's view before looking up the list inside it.
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find()?.view != null })
        val list = main.supportFragmentManager.find()!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Only attached child views are checked, so the row must be laid out, not merely held by
        // the adapter.
        assertTrue(TestBackend.waitFor {
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.nameTv)?.text.toString() == "River loop" }
        })
    }

    /** A finger drag on [v] from [fromY] to [toY]. */
    private fun drag(v: View, fromY: Float, toY: Float) {
        // All events share one down time so they form one gesture; each is recycled after
        // dispatch.
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, v.width / 2f, y, 0).let { v.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, fromY)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * it / 10) }
        send(MotionEvent.ACTION_UP, toY)
    }

    @Test
    fun pullingAnotherUsersTrainingsLoadsThemAgain() {
        // Ben and his training exist before Eva's screen opens.
        TestBackend.createUser("ben@example.com", "secret12")
        val ben = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"ben@example.com","password":"secret12"}""")).asJsonObject
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Ben's loop","data":{"distance":7000,"moving_time":2400}}""", ben["token"].asString)
        val main = TestBackend.openMainScreen("eva@example.com")
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.findMain()?.getNavController() != null })
        // With these arguments the tab is expected to list Ben's trainings instead of the viewer's
        // own.
        main.supportFragmentManager.findMain()!!.getNavController()!!.navigate(
            R.id.bottom_navigation_my_activities, bundleOf("is_from_profile" to true, "user_id_tracker" to ben["id"].asInt)
        )
        assertTrue(TestBackend.waitFor { main.supportFragmentManager.find()?.view != null })
        val screen = main.supportFragmentManager.find()!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        fun shows(name: String) = (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.nameTv)?.text.toString() == name }
        // Also waits for the first load to finish, so the later refresh checks start from idle.
        assertTrue(TestBackend.waitFor { shows("Ben's loop") && !refresh.isRefreshing })

        // Scrolled to its end, the list has no further page.
        drag(list, 400f, 10f)
        val vm = main.supportFragmentManager.find()!!.viewModel
        // Each poll advances the main looper by 50 ms so posted scroll and load work can run.
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); vm.allTracksLoadedLiveData.value == true && !refresh.isRefreshing })

        // Ben adds a training; pulling the list down shows it.
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Ben's hill","data":{"distance":3000,"moving_time":1200}}""", ben["token"].asString)
        // A pull hands over to the screen when the spinner's animation ends, which needs drawn frames; the screen's
        // refresh listener is called as that end does.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Checks both names, so the refreshed list must hold the older training as well as the new
        // one.
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); shows("Ben's hill") && shows("Ben's loop") })
    }
}
