/*
 * Hosts the main screen: on creation it schedules periodic track uploads, checks for a flexible
 * in-app update, records device facts in shared preferences, and offers to resume an ongoing
 * training when the location service is not running. One AppUpdateManager carries the update
 * state. Its listener is registered in startFlexibleUpdateIfNeeded and onStart and removed in
 * onStop, while onResume and onActivityResult react to a finished download or a failed flow. Each
 * onStart also reads Health Connect steps, calories and exercise sessions when the user has
 * enabled it and read permissions are granted, passes them to the view model, and reports failures
 * to analytics.
 */
package com.belvovia.belvovia.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.CursorWindow
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.AnalyticsEventType
import com.belvovia.belvovia.data.network.model.request.PushNotificationRequest
import com.belvovia.belvovia.domain.usecase.NotificationUseCase
import com.belvovia.belvovia.services.TrackerLocationService
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.belvovia.ui.util.HealthConnectDataHelper
import com.belvovia.belvovia.workers.UploadTracksWorker
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.showConfirmDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.binding.LayoutSwitchBinding
import androidx.constraintlayout.widget.ConstraintLayout
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    /**
     * Receives the Health Connect records through updateDataAndSend and supplies the analytics
     * interactor used for every failure event in this activity.
     */
    private val viewModel: MainActivityViewModel by viewModel()
    @get:JvmName("preferencesHelper")
    private val preferences by inject<SharedPrefsHelper>()
    private val notificationTokenUseCase by inject<NotificationUseCase>()
    /**
     * Its ongoingTrainingLiveData drives the resume-training dialog, and restoreOngoingTraining is
     * called when the location service is not running.
     */
    val sharedViewModel: MainFragmentSharedViewModel by viewModel()
    /**
     * Set in startFlexibleUpdateIfNeeded, which runs from onCreate and again after a failed update
     * flow, each time replacing the previous instance; every use goes through a safe call.
     */
    var appUpdateManager: AppUpdateManager? = null
    private lateinit var binding: LayoutSwitchBinding
    var pendingMessage: String? = null

    /**
     * Built on first use, so it takes the injected preferences only when a Health Connect read
     * actually happens.
     */
    private val hcDataHelper: HealthConnectDataHelper by lazy {
        HealthConnectDataHelper(getPreferences())
    }

    /**
     * Listener for tracking the result of the in-app update flow.
     */
    private val updateListener = InstallStateListener(this)

    /**
     * Guards the retry in readHcDataByTimeRange so a failing read is retried at most once per
     * outer call; a finally block clears it after the retry returns or throws.
     */
    private var hcReadRetried = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates activity_main without a parent and wraps its ConstraintLayout root;
        // binding.root is later the anchor for the update Snackbar.
        binding =  LayoutSwitchBinding(layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout, 2)
        setContentView(binding.root)
        // Requests the current messaging token; completion is handled by MainActivityCallback.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MainActivityCallback(this, 0))

        //Тута засылаем воркер отправки треков на сервер
        val syncWorkRequest =
            PeriodicWorkRequest.Builder(
                UploadTracksWorker::class.java,
                10L, TimeUnit.MINUTES
            )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 2L, TimeUnit.MINUTES)
                .build()
        // With REPLACE under the unique name "upload tracks", each onCreate swaps the already
        // enqueued periodic upload for this one instead of adding a second; failed runs back off
        // linearly from two minutes.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("upload tracks", ExistingPeriodicWorkPolicy.REPLACE, syncWorkRequest)

        startFlexibleUpdateIfNeeded()

        // A true "training" extra opens TrackerActivity on top of this screen right away.
        if (intent.getBooleanExtra("training", false)) {
            startActivity(Intent(this, TrackerActivity::class.java))
        }

        // Any non-null ongoing training shows a non-cancelable dialog; "no" only closes it, and
        // "yes" is handled by DialogListener.
        sharedViewModel.ongoingTrainingLiveData.observe(this, Observer {
            if (it != null) {
                MaterialAlertDialogBuilder(this@MainActivity).apply {
                    setCancelable(false)
                    setMessage(getString(R.string.shut_off_alert))
                    setNegativeButton(R.string.no) { _, _ ->

                    }
                    setPositiveButton(R.string.yes, DialogListener(this@MainActivity, 0))
                }.show()
            }
        })

        // Stores the app-specific external files directory once; getExternalFilesDir may return
        // null, and then null is what gets passed to put.
        if (preferences.getValue("file_directory") == null) {
            val path = getExternalFilesDir(null)
            getPreferences().put("file_directory", path?.path)
        }

        val packageManager = applicationContext.packageManager
        // True when the device declares either the step counter or the step detector feature;
        // written on every launch.
        val isSensorAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
        getPreferences().put("IS_STEPS_SENSOR_AVAILABLE", isSensorAvailable)
        //Тута проверяем запущен ли модуль определения геолокации
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Looks for TrackerLocationService by class name among running services. If the
        // ActivityManager cast fails, isServiceRunning is null and no restore happens; only an
        // explicit false triggers restoreOngoingTraining.
        val isServiceRunning = manager?.getRunningServices(Integer.MAX_VALUE)?.any {
            it.service.className == TrackerLocationService::class.java.name
        }
        if (isServiceRunning == false) sharedViewModel.restoreOngoingTraining()

        //Тута возможно увеличение ограничения на размер курсора, с которым у нас могут возникать проблемы
        try {
            // Raises the static cursor window size through reflection; any exception, such as the
            // field not existing, is only printed and onCreate goes on.
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field.set(null, 100 * 1024 * 1024) //the 100MB is the new size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The disclosure dialog reappears on each launch until its confirm callback stores true; a
        // missing value shows it.
        if (getPreferences().getValue("IS_DISCLOSURE_SHOWN") != true) {
            showConfirmDialog {
                getPreferences().put("IS_DISCLOSURE_SHOWN", true)
            }
        }
    }

    /**
     * Initializes the app update manager and starts the update flow
     * only if it's available and supported.
     */
    private fun startFlexibleUpdateIfNeeded() {
        // Initialize the manager
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // The same listener is also registered in onStart and removed in onStop.
        appUpdateManager?.registerListener(updateListener)

        appUpdateManager?.appUpdateInfo?.let { appUpdateInfoTask ->
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // Request code 5 ties this flow to the check in onActivityResult; the flow
                    // starts only when an update is available and the flexible type is allowed.
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        5
                    )
                }
            }
            // A failed info query ends the check with no further action.
            appUpdateInfoTask.addOnFailureListener { }
        }
    }

    /**
     * Listens for the result of the update flow activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK for request 5, cancel included, creates a new manager
        // and checks again, so the prompt can reappear while the update stays available.
        if (requestCode == 5 && resultCode != Activity.RESULT_OK) {
            // The update flow was canceled or failed.
            Log.e(TAG, "Update flow failed! Result code: $resultCode")
            // Retry the check.
            startFlexibleUpdateIfNeeded()
        }
    }

    /**
     * Checks if an update has been downloaded but not yet installed.
     * If so, prompts the user to complete the installation.
     */
    override fun onResume() {
        super.onResume()
        // Check if an update has been downloaded but not yet installed.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, ask the user
                // to complete the installation.
                showUpdateInstalledSnackbar()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        appUpdateManager?.registerListener(updateListener)
        // Runs on every start, so returning to the app reads health data again.
        readHealthData()
    }

    override fun onStop() {
        super.onStop()
        // Unregister the listener when the activity is stopping.
        appUpdateManager?.unregisterListener(updateListener)
    }

    fun getPreferences(): SharedPrefsHelper = preferences

    fun readHealthData() {
        val availabilityStatus =
            HealthConnectClient.getSdkStatus(this,
                "com.google.android.apps.healthdata")
        // A missing value counts as disabled, and so does a non-Boolean value, because the failed
        // cast is caught.
        val connectEnabled = try {
            getPreferences().getValue("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
        } catch (e: Exception) {
            false
        }
        if (!connectEnabled) {
            return
        }
        // Any status other than SDK_AVAILABLE skips the read without reporting anything.
        if (availabilityStatus == HealthConnectClient.SDK_AVAILABLE) {
            val providerPackageName = "com.google.android.apps.healthdata"

            val healthConnectClient = HealthConnectClient.getOrCreate(this, providerPackageName)
            // Launched in the activity's lifecycleScope, so the read is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    checkPermissionsAndRun(healthConnectClient)
                } catch (eMsg: Exception) {
                    val msg = "error trying to read HC data $eMsg"
                    // Receives errors from the permission check and from the token or retry steps
                    // of readHcDataByTimeRange, and sends them as HC_INIT_FAILED with the
                    // exception text after the interactor's event prefix.
                    viewModel.analyticsInteractor.sendEvent(
                        AnalyticsEventType.HC_INIT_FAILED,
                        mapOf("DATA" to "${viewModel.analyticsInteractor.eventPrefix}error $msg")
                    )
                    filesDir
                }
            }
        }
    }

    /**
     * Reads Health Connect data if all required read permissions are granted,
     * otherwise reports the missing permission to analytics.
     */
    private suspend fun checkPermissionsAndRun(healthConnectClient: HealthConnectClient) {
        val permissions = setOf(
            HealthPermission.getReadPermission(StepsRecord::class),
            HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(DistanceRecord::class),
            HealthPermission.getReadPermission(ExerciseSessionRecord::class)
        )
        val granted = healthConnectClient.permissionController.getGrantedPermissions()
        // Reading proceeds only if all four permissions are granted; a partial grant is reported
        // the same way as no grant, and the user is not prompted here.
        if (granted.containsAll(permissions)) {
            // Permissions already granted; proceed with reading data
            readHcDataByTimeRange(healthConnectClient)
        } else {
            filesDir
            viewModel.analyticsInteractor.sendEvent(
                AnalyticsEventType.FIT_DAILY_DATA_FAILED_TO_READ_NO_PERMISSION,
                viewModel.analyticsInteractor.eventParams
            )
        }
    }


    // Reads steps, calories and exercise sessions and passes them to the view model
    private suspend fun readHcDataByTimeRange(healthConnectClient: HealthConnectClient) {
        try {
            // The three helper reads run in order. filterIsInstance drops any entry of another
            // type before the lists reach updateDataAndSend, and an exception from any read skips
            // the update entirely.
            withContext(Dispatchers.Main) {
                val steps = hcDataHelper.readStepsData(healthConnectClient)

                val calories = hcDataHelper.readCaloriesData(healthConnectClient)

                val sessionRecords = hcDataHelper.readExerciseSessions(healthConnectClient)

                viewModel.updateDataAndSend(steps.filterIsInstance<StepsRecord>(), calories.filterIsInstance<TotalCaloriesBurnedRecord>(), sessionRecords.filterIsInstance<ExerciseSessionRecord>())

            }
        } catch (e: Exception) {
            filesDir
            e.toString()
            val msg = e.message.toString()
            // The failure goes to analytics as FIT_DAILY_DATA_FAILED_TO_READ before fresh change
            // tokens are fetched; if fetching a token throws, that exception propagates to the
            // catch in readHealthData.
            viewModel.analyticsInteractor.sendEvent(
                AnalyticsEventType.FIT_DAILY_DATA_FAILED_TO_READ,
                mapOf("DATA" to "${viewModel.analyticsInteractor.eventPrefix}error $msg")
            )
            // Store fresh change tokens and retry
            val response = healthConnectClient.getChangesToken(
                ChangesTokenRequest(
                    setOf(StepsRecord::class),
                )
            )
            preferences.saveToken(response,"StepsRecord")
            val responseCalories = healthConnectClient.getChangesToken(
                ChangesTokenRequest(
                    setOf(
                        TotalCaloriesBurnedRecord::class,
                        ExerciseSessionRecord::class,
                    )
                )
            )
            preferences.saveToken(responseCalories,"CaloriesRecord")
            // Runs the whole read once more after saving fresh change tokens: steps under
            // "StepsRecord", and calories with exercise sessions together under "CaloriesRecord".
            if (!hcReadRetried) {
                // Example: the first read fails while the flag is false, so the flag is set and
                // the read runs again. If that fails too, its catch saves tokens again, sees the
                // flag set and returns. The finally then clears the flag, so a later onStart gets
                // its own retry.
                hcReadRetried = true
                try {
                    readHcDataByTimeRange(healthConnectClient)
                } finally {
                    hcReadRetried = false
                }
            }
        }
    }


    fun showUpdateInstalledSnackbar() {
        // Skipped while TrackerActivity reports itself active; the prompt then waits for a later
        // onResume that finds the download still complete.
        if (TrackerActivity.isActive) {
            return
        }
        val root = binding.root
        // Indefinite length keeps the prompt visible until the user acts; the install action is
        // handled by AppUpdateClickListener.
        Snackbar.make(root, root.resources.getText(R.string.flexible_update_download_complete), Snackbar.LENGTH_INDEFINITE)
            .setAction(
                R.string.flexible_update_action_install,
                AppUpdateClickListener(this)
            )
            .show()
    }
    fun sendNotificationToken(pushNotificationRequest: PushNotificationRequest) {
        // Sends the token in lifecycleScope; the outcome is only logged, with an error logging its
        // message or an empty string.
        lifecycleScope.launch {
            val result = notificationTokenUseCase.sendFirebaseNotificationToken(pushNotificationRequest)
            when (result) {
                is Result.Error -> Log.e(
                    TAG,
                    "sendNotificationToken failed ${result.error.errorMessage.orEmpty()}"
                )
                is Result.Success -> {
                    // The success payload is read as a nullable ResponseBody, and a null body logs
                    // as an empty string.
                    val logResult = (result.data as ResponseBody?)?.string().orEmpty()
                    Log.d(TAG, "sendNotificationToken success $logResult")
                }
            }
        }
    }

    companion object {
        /**
         * Tag for every log line written by this activity.
         */
        private val TAG: String? = MainActivity::class.simpleName
    }
}
