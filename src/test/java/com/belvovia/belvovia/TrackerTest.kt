package com.belvovia.belvovia

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.data.local.repository.TrackingRepository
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
import android.widget.ImageView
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
import org.junit.FixMethodOrder
import org.junit.Test
import com.belvovia.core.extensions.intOrZero
import org.junit.runners.MethodSorters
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
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /**
     * What the system does with the tracker's foreground-service start: the service runs its start command.
     * (AppMetrica's own service starts, from its threads, come first in the host's list of started services.)
     */
    private fun runStartedService() {
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == TrackerLocationService::class.java.name }
        Robolectric.buildService(TrackerLocationService::class.java, started).create().startCommand(0, 1)
    }

    /** Fixes of the GPS provider, about 22 m apart northwards, two seconds apart. */
    private fun walk(fixes: Int, from: Double, speed: Float? = 3f) {
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        for (i in 0 until fixes) {
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = from + i * 0.0002; longitude = 37.61; accuracy = 5f; speed?.let { this.speed = it }
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
    }

    private fun currentAction(tracker: TrackerActivity): View =
        (screen(tracker) as TrackerFinishFragment).childFragmentManager.fragments
            .first { it.isResumed }.requireView().findViewById(R.id.actionButton)

    /** Start with a sport, a few fixes, pause, resume, stop; then the finish steps up to the feedback sheet. */
    private fun recordWorkout(tracker: TrackerActivity, name: String) {
        val main = screen(tracker) as TrackerMainFragment
        assertTrue(waitFor { main.viewModel.sportTypesLiveData.value.orEmpty().isNotEmpty() })
        click(tracker.findViewById(R.id.startBtn))
        val sports = tracker.supportFragmentManager.findFragmentByTag(TrackerMainFragment.fragmentTag) as DialogFragment
        assertTrue(waitFor { sports.view?.withText("Running") != null })
        val sportList = sports.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        click(sportList.findContainingItemView(sportList.withText("Running")!!)!!)
        runStartedService()
        walk(3, 55.75)
        assertTrue(waitFor { distanceShown(tracker) == "0.04" })
        assertTrue(tracker.findViewById<TextView>(R.id.timeValueTextView).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        click(tracker.findViewById(R.id.pauseBtn))
        click(tracker.findViewById(R.id.resumeBtn))
        // Fixes with no speed, as many devices give, have theirs worked out; the way across the pause is not counted.
        walk(2, 55.7508, speed = null)
        assertTrue(waitFor { distanceShown(tracker) == "0.07" })
        // Each fix is written to the track's file after its altitude is asked for (half a second at most), as a
        // user's finish comes some time after the last fix.
        assertTrue(waitFor { GlobalContext.get().get<TrackingRepository>().getPointsFromFile().size == 5 })
        click(tracker.findViewById(R.id.finishBtn))

        // The finish steps: results, title, optional notes; the save asks for feedback first.
        assertTrue("${screen(tracker)}", waitFor { screen(tracker) is TrackerFinishFragment && tracker.findViewById<View>(R.id.finishButton)?.isShown == true })
        click(tracker.findViewById(R.id.finishButton))
        assertTrue(waitFor { tracker.findViewById<View>(R.id.titleInput)?.isShown == true })
        tracker.findViewById<TextInputLayout>(R.id.titleInput).editText!!.setText(name)
        click(currentAction(tracker))
        assertTrue(waitFor { tracker.findViewById<View>(R.id.thirdTitle)?.isShown == true })
        click(currentAction(tracker))
        assertTrue(waitFor { screen(tracker) is TrackerFeedbackFragment })
    }

    private fun savingSheet(tracker: TrackerActivity) = tracker.supportFragmentManager.find<FinishLoadingBottomSheet>()

    @Test
    fun aWorkoutFromTheTrackerButtonIsSavedWithItsTrack() {
        val tracker = openTracker("rob@example.com").get()
        recordWorkout(tracker, "Evening run")
        // A rating of one star shows the first star alone in gold.
        val stars = tracker.findViewById<ViewGroup>(R.id.ratingBar)
        click(stars.getChildAt(0))
        assertEquals(listOf(R.color.gold, R.color.grey_500).map(tracker::getColor),
            (0..1).map { (stars.getChildAt(it) as ImageView).imageTintList!!.defaultColor })

        // Closing the feedback sheet saves the training with its track; the sheet says it is saved.
        click(tracker.findViewById(R.id.closeButton))
        assertTrue(waitFor { savingSheet(tracker)?.view?.findViewById<View>(R.id.contentLl)?.isShown == true })
        assertTrue(TestBackend.server.trackPointsOf("rob@example.com", "Evening run") > 0)

        // The sheet's way on to the activities tab: the main screen opens on it, which lists the training once (its kept
        // local copy is dropped once the server's list has it), with its start time and distance.
        click(savingSheet(tracker)!!.requireView().findViewById(R.id.orMoreBtn))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(tracker).nextStartedActivity).setup().get()
        fun list() = main.supportFragmentManager.find<MyTrainingsFragment>()
        fun rows() = list()?.view?.findViewById<RecyclerView>(R.id.recycler)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }.orEmpty()
            .filter { it.findViewById<TextView>(R.id.nameTv)?.text.toString() == "Evening run" }
        assertTrue(waitFor { list()?.viewModel?.lastSyncTimeLiveData?.value.let { it != null && it > 0 } && rows().isNotEmpty() })
        assertEquals(1, rows().size)
        assertTrue(rows()[0].findViewById<TextView>(R.id.timeTv).text.matches(Regex("\\d\\d:\\d\\d")))
        assertEquals("0.07 km", rows()[0].findViewById<TextView>(R.id.resultDistanceTv).text.toString())
    }

    /**
     * Runs first of this class (the names' order): androidx.startup initialises WorkManager once a process, here once a
     * JVM, for the first test's application.
     */
    @Test
    fun aKeptWorkoutIsUploadedByTheWorkerOnceTheNetworkIsBack() {
        // A device names the app's main process after the package, as its application info says; WorkManager runs work
        // at once only in that process. The host leaves the info's process name unset.
        app.applicationInfo.processName = app.packageName
        val tracker = openTracker("sam@example.com").get()
        recordWorkout(tracker, "Offline run")
        TestBackend.server.offline = true
        try {
            click(tracker.findViewById(R.id.closeButton))
            assertTrue(waitFor { savingSheet(tracker)?.view?.findViewById<View>(R.id.failLl)?.isShown == true })
        } finally {
            TestBackend.server.offline = false
        }
        assertEquals(-1, TestBackend.server.trackPointsOf("sam@example.com", "Offline run"))

        // The app starts again later: its worker leaves alone a training that ended (start and moving time) less than a
        // minute ago, by the wall clock, which the host can't move on; then it sends the kept track.
        val ended = runBlocking { GlobalContext.get().get<TracksRepository>().getAllTracksFromLocalDB() }.single()
            .let { it.startTimeMillis!!.toLong() + it.movingTime.intOrZero() * 1000 }
        Thread.sleep(maxOf(0, ended + 61_000 - System.currentTimeMillis()))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(waitFor { TestBackend.server.trackPointsOf("sam@example.com", "Offline run") > 0 })
        // The worker marks the kept copy once the response is back.
        assertTrue(waitFor { runBlocking { GlobalContext.get().get<TracksRepository>().getAllTracksFromLocalDB() }.single().isUploaded })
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
