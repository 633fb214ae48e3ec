package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import androidx.health.connect.client.HealthConnectClient
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The feed's "connect Health Connect" button. On SDK 35 Health Connect is a platform service, which the
 * host doesn't run: the client reports it unavailable, and for that status the code does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectTest : BackendTest() {

    private fun find(fs: List<Fragment>): FeedListPageFragment? =
        fs.firstNotNullOfOrNull { it as? FeedListPageFragment ?: find(it.childFragmentManager.fragments) }

    @Test
    fun connectHealthWithoutTheServiceAsksNothing() {
        val main = TestBackend.openMainScreen("hana@example.com")
        fun button(): View? = find(main.supportFragmentManager.fragments)?.binding?.recyclerView
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.connectHealthButton)
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); button() != null })
        val page = find(main.supportFragmentManager.fragments)!!
        assertEquals(HealthConnectClient.SDK_UNAVAILABLE, HealthConnectClient.getSdkStatus(main, "com.google.android.apps.healthdata"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, page.viewModel.shouldStartFitLiveData.value)
        assertNull(shadowOf(main).lastRequestedPermission)
        assertNull(ShadowToast.getLatestToast())
        assertNull(page.viewModel.sharedPref["IS_HEALTH_CONNECT_ENABLED"])
    }
}
