/*
 * Runs the real MainActivity under Robolectric against the test backend. Each test signs a user in
 * and creates its data through backend HTTP calls, then taps through the screens and checks what
 * the views, list rows or backend show. Most UI tests start with activitiesTab, which seeds one
 * training and switches to the activities tab, and then use openDetails to open that training. All
 * waiting goes through waitFor, which advances the main looper by 50 ms per poll. All taps go
 * through click, which advances the virtual clock first. Fragments are looked up with find, which
 * searches the whole fragment tree, because the screens sit inside nested navigation hosts.
 */
package com.belvovia.belvovia

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Looper
import com.belvovia.belvovia.ui.preview.MediaPreviewFragment
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsFragment
import com.belvovia.belvovia.ui.training_analytics.tabs.TrainingAnalyticsChartsFragment
import com.belvovia.belvovia.ui.training_analytics.tabs.TrainingAnalyticsSegmentsFragment
import com.belvovia.belvovia.ui.training.TrainingOffsetDetailsFragment
import com.belvovia.belvovia.ui.training.TrainingOffsetsFragment
import com.google.android.material.tabs.TabLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.widget.EditText
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.belvovia.belvovia.ui.manual_training.ManualTrainingFragment
import com.belvovia.belvovia.ui.manual_training.SelectTrainingTypeDialogFragment
import com.belvovia.belvovia.ui.training.TrainingEditFragment
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsFragment
import com.belvovia.belvovia.ui.training.TrainingActivityFragment
import com.belvovia.belvovia.ui.training.TrainingMainFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A training's details, edit, trim, offsets, delete, analytics, the manual workout form and the media viewer. */
@RunWith(RobolectricTestRunner::class)
class TrainingsTest : BackendTest() {

    /**
     * Signs in with the fixed password secret12 and reads the token from the JSON reply with Gson.
     */
    private fun token(email: String) =
        JsonParser.parseString(TestBackend.post("v1/auth/login", """{"email":"$email","password":"secret12"}""")).asJsonObject["token"].asString

    /**
     * Starts the search at the activity's top-level fragments. The reified type saves each caller
     * from passing a Class.
     */
    private inline fun <reified T : Fragment> FragmentActivity.find(): T? = find(T::class.java, supportFragmentManager.fragments)

    /**
     * Depth first, in list order: a fragment of the wanted type is returned only if it is added.
     * Any other fragment, including one of that type that is not added, has its child fragments
     * searched instead. null means no match anywhere in the tree.
     */
    private fun <T : Fragment> find(type: Class<T>, fs: List<Fragment>): T? =
        fs.firstNotNullOfOrNull { if (type.isInstance(it) && it.isAdded) type.cast(it) else find(type, it.childFragmentManager.fragments) }

    /**
     * A synchronous GET on the test thread with the user's bearer token. body!! throws if the
     * reply has no body, and use closes the response.
     */
    private fun get(path: String, token: String) = OkHttpClient().newCall(Request.Builder().url(TestBackend.server.baseUrl() + path).header("Authorization", "Bearer $token").build())
        .execute().use { it.body!!.string() }

    /**
     * Each poll first runs 50 ms of main-looper time, so posted work, animations and loaded data
     * can reach the views before done() is checked again.
     */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    private fun click(v: View) {
        // Advances SystemClock by two seconds of virtual time before every tap, so no two taps in
        // a test share the same clock reading.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        v.performClick()
    }

    /**
     * Only rows currently laid out as children are searched, so a row scrolled out of view is not
     * found. The text must match exactly. Rows without a view of that id are skipped, and the
     * first match wins.
     */
    private fun RecyclerView.rowWith(id: Int, text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** Signs in with one training of the user's own, and opens the activities tab. */
    private fun activitiesTab(email: String, training: String): MainActivity {
        val main = TestBackend.openMainScreen(email)
        // Creates a 7000 m training with a moving time of 2400 s. openDetails and the first test
        // look for it by its name.
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"$training","data":{"distance":7000,"moving_time":2400}}""", token(email))
        // Setting selectedItemId selects the tab as a tap on it would.
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        return main
    }

    private fun openDetails(main: MainActivity, training: String): TrainingMainFragment {
        // The row may appear only after the list loads, so the test waits for it first. The click
        // then looks up the fragment and row again rather than holding a view from an earlier
        // poll.
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)?.rowWith(R.id.nameTv, training) != null })
        click(main.find<MyTrainingsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler).rowWith(R.id.nameTv, training)!!)
        assertTrue(waitFor { main.find<TrainingMainFragment>()?.view != null })
        // Returned once its view exists, so callers can read that view at once.
        return main.find<TrainingMainFragment>()!!
    }

    @Test
    fun aRowOfTheListOpensTheTrainingsDetails() {
        val main = activitiesTab("tina@example.com", "River loop")
        val details = openDetails(main, "River loop")
        assertEquals("River loop", details.requireView().findViewById<TextView>(R.id.labelTv).text.toString())
        // The 2400 s moving time set by activitiesTab is 40 minutes, so a results row must show
        // the value 00:40:00.
        assertTrue(waitFor { main.find<TrainingActivityFragment>()?.view?.findViewById<RecyclerView>(R.id.resultsRecyclerView)?.rowWith(R.id.valueTextView, "00:40:00") != null })
    }

    @Test
    fun theAddButtonOpensTheManualWorkoutFormWhichChecksItsFields() {
        val main = activitiesTab("mark@example.com", "Morning walk")
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view != null })
        click(main.find<MyTrainingsFragment>()!!.requireView().findViewById(R.id.addCv))
        assertTrue(waitFor { main.find<ManualTrainingFragment>()?.view != null })
        val form = main.find<ManualTrainingFragment>()!!
        // binding is read straight from the fragment, and the type input is the custom field whose
        // textInputLayout and editText are used below.
        val typeInput = form.binding.manualTrainingActivityTypeInput

        // Nothing chosen: the type field shows its error.
        click(form.binding.createTrainingButton)
        // Pressing create with no type chosen sets this exact error text on the type input's
        // layout.
        assertEquals("This field is required", typeInput.textInputLayout.error?.toString())

        // Tapping the type field opens the type selection sheet, whose list is searched below.
        click(typeInput.editText)
        assertTrue(waitFor { main.find<SelectTrainingTypeDialogFragment>()?.view?.findViewById<RecyclerView>(R.id.itemList)?.rowWith(R.id.tv_row_label, "Running") != null })
        click(main.find<SelectTrainingTypeDialogFragment>()!!.requireView().findViewById<RecyclerView>(R.id.itemList).rowWith(R.id.tv_row_label, "Running")!!)
        val fields = form.binding.manualTrainingRecycler
        // Finds a field row by its layout's hint. first throws if no laid-out row has that hint.
        fun field(name: String) = (0 until fields.childCount).map { fields.getChildAt(it) }
            .first { it.findViewById<TextInputLayout>(R.id.textInputLayout).hint == name }
        // Choosing Running gives three field rows. Start, Duration, min and Distance, m are the
        // ones used below.
        assertTrue(waitFor { fields.childCount == 3 })

        // A required field left empty shows the form's error.
        click(form.binding.createTrainingButton)
        // The submit now reaches the field check, and Start, still empty, carries the
        // required-field error.
        assertTrue(waitFor { field("Start").findViewById<TextInputLayout>(R.id.textInputLayout).error == "This field is required" })

        // Filled in, the form saves the workout and the list shows it, with the bottom bar again.
        click(field("Start").findViewById(R.id.editText))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 0, 15); getButton(Dialog.BUTTON_POSITIVE).performClick() }
        // Running the queued work delivers the chosen date. The next dialog read is the time
        // picker. DatePickerDialog counts months from 0 in updateDate.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 0); getButton(Dialog.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // The numeric fields are filled with setText directly, without taps.
        field("Duration, min").findViewById<EditText>(R.id.editText).setText("45")
        field("Distance, m").findViewById<EditText>(R.id.editText).setText("5000")
        click(form.binding.createTrainingButton)
        // The list is scrolled to its last item on every poll, because rowWith sees only laid-out
        // rows. The new workout is found by the type name, Running, in the row's name view.
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)?.apply { scrollToPosition(adapter!!.itemCount - 1) }?.rowWith(R.id.nameTv, "Running") != null })
        // isShown is true only when the bottom bar and all its ancestors are visible and attached.
        assertTrue(main.findViewById<View>(R.id.bottomBar).isShown)
    }

    @Test
    fun theFeedsAddTrainingOpensTheManualWorkoutForm() {
        val main = TestBackend.openMainScreen("lena@example.com")
        fun page() = main.find<FeedListPageFragment>()
        // Finds the first ManualActivity item in the feed's LiveData. Index -1 becomes null. The
        // recycler is scrolled to that index, and the view holder can still be null until the next
        // layout, which is why this runs inside waitFor.
        fun row() = page()?.let { p -> p.viewModel.fullFeedUiLiveData.value.orEmpty().indexOfFirst { it is FeedWidgetModel.ManualActivity }.takeIf { it >= 0 }
            ?.let { p.binding.recyclerView.scrollToPosition(it); p.binding.recyclerView.findViewHolderForAdapterPosition(it)?.itemView } }
        assertTrue(waitFor { row() != null })
        click(row()!!.findViewById(R.id.actionButton))
        assertTrue(waitFor { main.find<ManualTrainingFragment>()?.view != null })
        // isFromFeed is expected to be set when the form is opened from the feed rather than from
        // the activities list.
        assertTrue(main.find<ManualTrainingFragment>()!!.isFromFeed)
    }

    @Test
    fun theFeedsTrainingRowOpensItsDetails() {
        // Here the training is created inside the block passed to openMainScreen, not after the
        // screen is opened as in activitiesTab.
        val main = TestBackend.openMainScreen("omar@example.com") {
            TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Bridge run","data":{"distance":4000,"moving_time":1500}}""", token("omar@example.com"))
        }
        fun page() = main.find<FeedListPageFragment>()
        // Same lookup as in the test above, but for the first Track item of the feed.
        fun row() = page()?.let { p -> p.viewModel.fullFeedUiLiveData.value.orEmpty().indexOfFirst { it is FeedWidgetModel.Track }.takeIf { it >= 0 }
            ?.let { p.binding.recyclerView.scrollToPosition(it); p.binding.recyclerView.findViewHolderForAdapterPosition(it)?.itemView } }
        assertTrue(waitFor { row() != null })
        click(row()!!)
        assertTrue(waitFor { main.find<TrainingMainFragment>()?.view?.findViewById<TextView>(R.id.labelTv)?.text?.toString() == "Bridge run" })
    }

    @Test
    fun theDetailsOptionsEditTheTraining() {
        val main = activitiesTab("nina@example.com", "Park run")
        val details = openDetails(main, "Park run")
        click(details.requireView().findViewById(R.id.optionsLl))
        // The popup's item listener is called directly with the edit item, standing in for a tap
        // on that item.
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.editMenuItem)) }
        // Waits until the edit screen's title field is filled with the current name.
        assertTrue(waitFor { main.find<TrainingEditFragment>()?.view?.findViewById<View>(R.id.layoutTitle)?.findViewById<EditText>(R.id.inputEdit)?.text?.toString() == "Park run" })
        val edit = main.find<TrainingEditFragment>()!!.requireView()
        edit.findViewById<View>(R.id.layoutTitle).findViewById<EditText>(R.id.inputEdit).setText("Evening park run")
        click(edit.findViewById(R.id.buttonFinish))
        // Both conditions are checked in the same poll: the edit screen is gone and the details
        // label shows the new name.
        assertTrue(waitFor { main.find<TrainingEditFragment>() == null && main.find<TrainingMainFragment>()?.view?.findViewById<TextView>(R.id.labelTv)?.text?.toString() == "Evening park run" })
        // Back in the list, the new name shows.
        main.onBackPressedDispatcher.onBackPressed()
        // After back is pressed, the list row must carry the new name.
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)?.rowWith(R.id.nameTv, "Evening park run") != null })
    }

    @Test
    fun theDetailsOptionsDeleteTheTraining() {
        val main = activitiesTab("rosa@example.com", "Lake swim")
        // A second training keeps the list non-empty after the delete, so the check below can tell
        // a refreshed list from an empty one.
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Old walk","data":{"distance":1000,"moving_time":900}}""", token("rosa@example.com"))
        val details = openDetails(main, "Old walk")
        click(details.requireView().findViewById(R.id.optionsLl))
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.removeMenuItem)) }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor {
            // One poll requires three things at once: the details screen is closed, the other
            // training is still listed, and the deleted one is gone.
            main.find<TrainingMainFragment>() == null &&
                main.find<MyTrainingsFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)?.let { it.rowWith(R.id.nameTv, "Lake swim") != null && it.rowWith(R.id.nameTv, "Old walk") == null } == true
        })
        // A plain substring check on the raw JSON of the user's track list, so any occurrence of
        // the name fails the test.
        assertTrue("Old walk" !in get("v1/track", token("rosa@example.com")))
    }

    @Test
    fun theAnalyticsButtonOfARecordedTrainingOpensItsChartsAndSegments() {
        val main = TestBackend.openMainScreen("rita@example.com")
        // The tracker-api call below is signed with a service token issued for this user, not with
        // the login token.
        val service = JsonParser.parseString(get("v1/token/services", token("rita@example.com"))).asJsonObject["token"].asString
        // Builds 11 points, minutes 00 to 10, padded by %02d, so minute 3 gives 10:03:00Z. The
        // longitude grows by 0.002 per point, and the distance grows by 200 per point, from 0 to
        // 2000, matching the track's distance.
        val points = (0..10).joinToString(",") { """{"time":"2024-05-01T10:${"%02d".format(it)}:00Z","lat":55.75,"lng":${37.60 + it * 0.002},"distance":${it * 200},"altitude":120,"speed":3.3}""" }
        TestBackend.post("tracker-api/v1/track", """{"type_id":1,"client_id":"run-77","name":"Tempo run","start_date":"2024-05-01T10:00:00Z","distance":2000,"moving_time":600,"points":[$points]}""", service)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        openDetails(main, "Tempo run")
        fun button() = main.find<TrainingActivityFragment>()?.view?.findViewById<View>(R.id.analyticsButton)
        // The analytics button is waited on until it is VISIBLE before the tap.
        assertTrue(waitFor { button()?.visibility == View.VISIBLE })
        click(button()!!)
        // At least one chart row must be laid out.
        assertTrue(waitFor { main.find<TrainingAnalyticsChartsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount?.let { it > 0 } == true })
        // Tab 1 holds the segments, as the next check expects.
        main.find<TrainingAnalyticsFragment>()!!.binding.analyticsTabLayout.getTabAt(1)!!.select()
        // Passes once any laid-out segment row has a pace text containing a colon.
        assertTrue(waitFor { main.find<TrainingAnalyticsSegmentsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { rv -> (0 until rv.childCount).any { rv.getChildAt(it).findViewById<TextView>(R.id.pace)?.text?.toString()?.contains(":") == true } } == true })
    }

    @Test
    fun theOffsetsTabShowsTheEventAndItsStandingLog() {
        val main = TestBackend.openMainScreen("olga@example.com")
        // Registering for event 1 first gives the new training an event for the offsets tab to
        // list.
        TestBackend.post("v1/event/1/register", "{}", token("olga@example.com"))
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Race day","data":{"distance":12000,"moving_time":3600}}""", token("olga@example.com"))
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        val details = openDetails(main, "Race day")
        details.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // A first row counts only once it has the additional button, so a row of another layout
        // does not satisfy the wait.
        fun row() = main.find<TrainingOffsetsFragment>()?.view?.findViewById<RecyclerView>(R.id.list)?.getChildAt(0)?.takeIf { it.findViewById<View>(R.id.additionalBtn) != null }
        assertTrue(waitFor { row() != null })
        // The card is tapped before its additional button. row() is looked up again for each tap.
        click(row()!!.findViewById(R.id.mainCardView))
        click(row()!!.findViewById(R.id.additionalBtn))
        // The offset log must contain a row whose text is exactly Training received.
        assertTrue(waitFor { main.find<TrainingOffsetDetailsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.rowWith(R.id.logMessageTv, "Training received") != null })
    }

    @Test
    fun aPhotoOfTheTrainingOpensTheViewer() {
        val main = TestBackend.openMainScreen("paul@example.com")
        val token = token("paul@example.com")
        // The upload is a multipart form with a module part set to activity and a file part of 64
        // bytes sent as image/png.
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("module", "activity")
            .addFormDataPart("file", "photo.png", ByteArray(64) { it.toByte() }.toRequestBody("image/png".toMediaType())).build()
        // The reply's id is the file id that the training below lists in its files array.
        val file = OkHttpClient().newCall(Request.Builder().url(TestBackend.server.baseUrl() + "v1/file").header("Authorization", "Bearer $token").post(upload).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["id"].asInt }
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Hill climb","files":[$file],"data":{"distance":3000,"moving_time":1500}}""", token)
        main.findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.bottom_navigation_my_activities
        openDetails(main, "Hill climb")
        // The first laid-out item of the files list is the uploaded photo.
        fun photo() = main.find<TrainingActivityFragment>()?.view?.findViewById<RecyclerView>(R.id.filesRecyclerView)?.getChildAt(0)
        // The wait lasts until the item's image layout is VISIBLE, and the tap follows only then.
        assertTrue(waitFor { photo()?.findViewById<View>(R.id.imageLayout)?.visibility == View.VISIBLE })
        click(photo()!!)
        assertTrue(waitFor { main.find<MediaPreviewFragment>()?.view != null })
    }

    @Test
    fun theTypeSheetOfTheManualWorkoutFormOutlivesARecreatedScreen() {
        val main = activitiesTab("ivan@example.com", "Short walk")
        assertTrue(waitFor { main.find<MyTrainingsFragment>()?.view != null })
        click(main.find<MyTrainingsFragment>()!!.requireView().findViewById(R.id.addCv))
        assertTrue(waitFor { main.find<ManualTrainingFragment>()?.view != null })
        click(main.find<ManualTrainingFragment>()!!.binding.manualTrainingActivityTypeInput.editText)
        assertTrue(waitFor { main.find<SelectTrainingTypeDialogFragment>()?.view != null })
        // As on a rotation: the screen is built again from its saved state, the sheet with it.
        main.recreate()
        // Running the main looper lets the new instance reach RESUMED.
        shadowOf(Looper.getMainLooper()).idle()
        // The new MainActivity is the resumed one that is not main. single throws if there is none
        // or more than one.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity && it !== main } as MainActivity
        // The sheet must come back in the new activity from its saved state.
        assertTrue(waitFor { again.find<SelectTrainingTypeDialogFragment>()?.view != null })
    }
}
