package com.belvovia.belvovia

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.ui.tracker.settings.TrackerSettingsFragment
import com.belvovia.belvovia.ui.tracker.settings.permissions.TrackerPermissionsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.services.TrackerLocationService
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.belvovia.ui.tracker.TrackerFeedbackFragment
import com.belvovia.belvovia.ui.tracker.TrackerMainFragment
import com.belvovia.belvovia.ui.tracker.finish.TrackerFinishFragment
import com.belvovia.belvovia.ui.tracker.finish.steps.FinishLoadingBottomSheet
import com.belvovia.core.data.Const
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A workout recorded with the GPS tracker, from the main screen's tracker button to the saved training. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FusedLocationShadow::class])
class TrackerTest : BackendTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper, its clock going on a frame at a time, until [done] holds or ten seconds pass. */
    private fun waitFor(done: () -> Boolean): Boolean {
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (System.nanoTime() / 1_000_000 < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun screen(tracker: TrackerActivity): Fragment? =
        (tracker.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    private fun distanceShown(tracker: TrackerActivity) = tracker.findViewById<TextView>(R.id.distanceValueTextView)?.text.toString()

    private fun openTracker(email: String): ActivityController<TrackerActivity> {
        shadowOf(app).grantPermissions(*(Const.BACKGROUND_LOCATION_PERMISSIONS + Const.FITNESS_ACTIVITY_PERMISSIONS))
        val main = TestBackend.openMainScreen(email)
        click(main.findViewById(R.id.trackerBtn))
        val tracker = Robolectric.buildActivity(TrackerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertTrue(waitFor { screen(tracker.get()) is TrackerMainFragment })
        return tracker
    }

    @Test
    fun anUnfinishedTrainingGoesOnFromItsSavedStateAfterARestart() {
        shadowOf(app).grantPermissions(*(Const.BACKGROUND_LOCATION_PERMISSIONS + Const.FITNESS_ACTIVITY_PERMISSIONS))
        val main = TestBackend.openMainScreen("liv@example.com") {
            // What the tracker saved of a training when the app was closed during it.
            runBlocking {
                GlobalContext.get().get<OngoingTrainingRepository>().upsertTraining(OngoingTrainingEntity(
                    1L, System.currentTimeMillis(), System.currentTimeMillis() - 60_000, 60_000, 150.0, 0.0, 0, Sport(1, false, cyclic = true), 0))
            }
        }
        val resume = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
            it.findViewById<TextView>(android.R.id.message)?.text.toString() == main.getString(R.string.shut_off_alert) } }
        assertTrue(waitFor { resume() != null })
        click(resume()!!.getButton(DialogInterface.BUTTON_POSITIVE))

        val tracker = Robolectric.buildActivity(TrackerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(waitFor { distanceShown(tracker) == "0.15" && tracker.findViewById<View>(R.id.pauseBtn).isShown })
    }

    @Test
    fun theTrackerSettingsShowEachPermissionAsGrantedAfterItIsGiven() {
        val controller = openTracker("ned@example.com")
        val tracker = controller.get()
        click(tracker.findViewById(R.id.settingsBtn))
        assertTrue(waitFor { screen(tracker) is TrackerSettingsFragment })
        click(tracker.findViewById(R.id.helpText))
        assertTrue(waitFor { screen(tracker) is TrackerPermissionsFragment })
        val camera = tracker.findViewById<View>(R.id.cameraCard)
        assertFalse(camera.findViewById<SwitchCompat>(R.id.toggleSwitch).isChecked)

        // The user allows the camera in the system's dialog; the screen reads the permission back on return.
        click(camera)
        val request = shadowOf(tracker).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        controller.pause()
        tracker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        controller.resume()
        assertTrue(waitFor { camera.findViewById<SwitchCompat>(R.id.toggleSwitch).isChecked })
    }
}
