/*
 * Exercises the feed's Health Connect button with and without the platform service. With no
 * service, the client reports the SDK unavailable and a click requests no permission. With a proxy
 * binder registered as the service, a click requests the page's health permissions. Each test
 * opens the main screen, finds the feed page by searching the fragment tree and waits for the
 * button in the list's first item. It answers a permission request by feeding a result intent back
 * to the activity, then checks IS_HEALTH_CONNECT_ENABLED: unset after a denial, true after a
 * grant.
 */
package com.belvovia.belvovia

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.aidl.IHealthConnectService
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
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Searches depth-first through the given fragments and, for each that isn't the feed page, its
 * child fragments. It returns the first feed page met, or null when the tree holds none.
 */
private fun find(fs: List<Fragment>): FeedListPageFragment? =
    fs.firstNotNullOfOrNull { it as? FeedListPageFragment ?: find(it.childFragmentManager.fragments) }

/**
 * The feed's "connect Health Connect" button. On SDK 35 Health Connect is a platform service, which the
 * host doesn't run: the client reports it unavailable, and for that status the code does nothing. A device
 * that has it is stood in for by a binder registered under the service's name that answers nothing, so the
 * permission request runs, and the sync then waits on the service.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectTest : BackendTest() {

    @Test
    fun connectHealthWithoutTheServiceAsksNothing() {
        val main = TestBackend.openMainScreen("hana@example.com")
        // The button sits in the recycler's first item, so this stays null until the page, its
        // list and that item all exist.
        fun button(): View? = find(main.supportFragmentManager.fragments)?.binding?.recyclerView
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.connectHealthButton)
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); button() != null })
        val page = find(main.supportFragmentManager.fragments)!!
        // No service is registered in this test, so the client reports the SDK unavailable; the
        // assertions after the click depend on that status.
        assertEquals(HealthConnectClient.SDK_UNAVAILABLE, HealthConnectClient.getSdkStatus(main, "com.google.android.apps.healthdata"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click still sets the view model's start flag, but it requests no permission, shows
        // no toast and leaves the enabled preference unset.
        assertEquals(true, page.viewModel.shouldStartFitLiveData.value)
        assertNull(shadowOf(main).lastRequestedPermission)
        assertNull(ShadowToast.getLatestToast())
        assertNull(page.viewModel.sharedPref["IS_HEALTH_CONNECT_ENABLED"])
    }

}

/** In a class (and so a JVM) of its own: the registered service stays for the rest of the JVM. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectServiceTest : BackendTest() {
    @Test
    fun connectHealthWithTheServiceRequestsItsPermissions() {
        // Every call on this proxy returns null. Registering it under the service name makes
        // getSdkStatus report the SDK available, as the assertion below checks.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IHealthConnectService::class.java)) { _, _, _ -> null }
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, service as IHealthConnectService)
        val main = TestBackend.openMainScreen("ines@example.com")
        fun button(): View? = find(main.supportFragmentManager.fragments)?.binding?.recyclerView
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.connectHealthButton)
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); button() != null })
        val page = find(main.supportFragmentManager.fragments)!!
        assertEquals(HealthConnectClient.SDK_AVAILABLE, HealthConnectClient.getSdkStatus(main, "com.google.android.apps.healthdata"))

        // One click and its answer. The request must name exactly the page's health permissions,
        // compared as sets. On a grant they are also granted to the application, so later
        // permission checks see them. Then the pending activity result is delivered with the same
        // result for every permission.
        fun askAndAnswer(result: Int) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            button()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(main).lastRequestedPermission!!
            assertEquals(page.healthPermissions, request.requestedPermissions.toSet())
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(main.application).grantPermissions(*request.requestedPermissions)
            // The extras follow the platform's multiple-permission result: the names and one
            // result per name, so three names denied would give [-1, -1, -1].
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result }))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A denial must leave the preference unset; the second round, granted, must set it to
        // true.
        askAndAnswer(PackageManager.PERMISSION_DENIED)
        assertNull(page.viewModel.sharedPref["IS_HEALTH_CONNECT_ENABLED"])
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertEquals(true, page.viewModel.sharedPref["IS_HEALTH_CONNECT_ENABLED"])
    }

    @Test
    fun refusedThenGrantedFromTheSnackbarEnablesHealthData() {
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IHealthConnectService::class.java)) { _, _, _ -> null }
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, service as IHealthConnectService)
        val main = TestBackend.openMainScreen("jana@example.com")
        fun button(): View? = find(main.supportFragmentManager.fragments)?.binding?.recyclerView
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.connectHealthButton)
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); button() != null })
        val page = find(main.supportFragmentManager.fragments)!!

        fun answer(result: Int) {
            // Takes the activity started for a result by the latest request, so each answer uses
            // up its own request. The names come from the page rather than from the request.
            val request = shadowOf(main).nextStartedActivityForResult!!
            val names = page.healthPermissions.toTypedArray()
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(main.application).grantPermissions(*names)
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
            shadowOf(Looper.getMainLooper()).idle()
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A denial comes first, so the grant below arrives through the snackbar's action rather
        // than through the button.
        answer(PackageManager.PERMISSION_DENIED)

        // The snackbar's action asks again, and this time everything is granted.
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(true, page.viewModel.sharedPref["IS_HEALTH_CONNECT_ENABLED"])
    }
}
