/*
 * Drives the friends screen against the test backend. A setup block gives the signed-in account
 * one accepted friend and one open request. The header then opens the own profile, and its friend
 * avatars open the friends screen. The test checks both tabs and accepts the open request. One
 * private helper builds confirmed accounts through the auth endpoints, and the other finds list
 * rows by their visible caption; each wait idles the main looper between checks so posted UI work
 * runs.
 */
package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvovia.belvovia.CreatePostTest.Companion.click
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.ui.friends.FriendsFragment
import com.belvovia.belvovia.ui.profile.ProfileFragment
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The friends screen, opened from the own profile: the friends, then the requests, one accepted. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest : BackendTest() {

    /** A confirmed account named [name]; its id and token. */
    private fun account(email: String, name: String): JSONObject {
        // Register, confirm with the code the server last issued for this address, then log in.
        // The login response is the object returned, and callers read its id and token.
        TestBackend.post("v1/auth/register", """{"email":"$email","password":"secret12","first_name":"$name"}""")
        TestBackend.post("v1/auth/confirm-email-by-code", """{"email":"$email","code":"${TestBackend.server.lastCodeFor(email)}"}""")
        return JSONObject(TestBackend.post("v1/auth/login", """{"email":"$email","password":"secret12"}"""))
    }

    /** The row of the shown list whose caption is [name]. */
    private fun row(v: View, name: String): View? =
        if (v is TextView && v.isShown && v.text.toString() == name && v.id == R.id.tv_button_avatar_caption) v.parent as View
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), name) } }

    /**
     * Each check first lets 50 ms of main-looper time pass, so posted and delayed UI work runs,
     * and only then evaluates done; that result is what TestBackend.waitFor receives.
     */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun theOwnProfileOpensTheFriendsAndTheRequestsToAccept() {
        val main = TestBackend.openMainScreen("hal@example.com") {
            // The signed-in account logs in here only to learn its own id and token for the calls
            // below.
            val me = JSONObject(TestBackend.post("v1/auth/login", """{"email":"hal@example.com","password":"secret12"}"""))
            val fay = account("fay@example.com", "Fay")
            // The second account sends a request to the signed-in one, which accepts it through
            // the incoming endpoint keyed by the sender's id, so the first tab is expected to list
            // it.
            TestBackend.post("v1/friend", """{"id":${me.getInt("id")}}""", fay.getString("token"))
            TestBackend.post("v1/friend/incoming/${fay.getInt("id")}", "{}", me.getString("token"))
            // A third account's request is left unanswered, so it should appear only among the
            // requests.
            TestBackend.post("v1/friend", """{"id":${me.getInt("id")}}""", account("gus@example.com", "Gus").getString("token"))
        }
        click(main.findViewById(R.id.includeHeader))
        // The profile's friend avatars must be on screen before the click below can reach them.
        assertTrue(waitFor { main.find<ProfileFragment>()?.view?.findViewById<View>(R.id.friendsAvatarsLayout)?.isShown == true })
        click(main.find<ProfileFragment>()!!.binding.friendsAvatarsLayout)

        // The first tab lists the friend; the second, named for them, the requests.
        assertTrue(waitFor { main.find<FriendsFragment>()?.view?.let { row(it, "Fay") } != null })
        val screen = main.find<FriendsFragment>()!!.requireView()
        val tabs = screen.findViewById<TabLayout>(R.id.layout)
        // The second tab's label must be the followers string before that tab is selected.
        assertEquals(main.getString(R.string.label_followers), tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.select()
        assertTrue(waitFor { row(screen, "Gus") != null })
        // Pressing the action button in the pending request's row accepts it; the row then leaves
        // the requests list, which is what the last wait checks.
        click(row(screen, "Gus")!!.findViewById(R.id.btn_avatar_action))
        assertTrue(waitFor { row(screen, "Gus") == null })
    }
}
