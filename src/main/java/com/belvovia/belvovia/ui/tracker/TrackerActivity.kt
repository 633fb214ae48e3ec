/*
 * Hosts the tracker screens and routes the user onward based on the shared view model: a non-empty
 * results list opens the results destination, and a true activities event restarts MainActivity. A
 * broadcast receiver re-runs checkLocationProvider whenever location providers change, and the
 * same check also runs once at startup. While GPS is off, that check shows one reused, indefinite
 * top warning bar that links to the system location settings. The companion flag isActive is set
 * in onCreate and cleared in onDestroy.
 */
package com.belvovia.belvovia.ui.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import com.belvovia.belvovia.R
import app.lifecycle.observer.FunctionObserver
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.core.extensions.getColorCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import app.ui.binding.LayoutSwitchBinding
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel
import snackbar.TopSnackbar

class TrackerActivity : AppCompatActivity() {

    val viewModel: TrackerViewModel by viewModel()

    lateinit var binding: LayoutSwitchBinding

    private var providerReceiver: ProviderChangeReceiver? = null
    private var snackbar: TopSnackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutSwitchBinding(layoutInflater.inflate(R.layout.activity_tracker, null) as ConstraintLayout, 0)
        setContentView(binding.root)

        viewModel.trainingResultsLiveData.observe(
            this,
            FunctionObserver<List<*>?> {
                // A null or empty list is ignored, so navigation happens only once results
                // actually exist.
                if (!it.isNullOrEmpty()) {
                    findNavController(R.id.tracker_nav_host).navigate(R.id.action_to_results)
                }
            }
        )

        viewModel.viewActivitiesLiveData.observe(
            this,
            FunctionObserver((::onViewActivitiesEvent))
        )

        // The receiver holds only a weak reference to this activity and is unregistered in
        // onDestroy; both registration and unregistration must stay paired with the receiver
        // field.
        providerReceiver = ProviderChangeReceiver(this)
        registerReceiver(
            providerReceiver,
            IntentFilter("android.location.PROVIDERS_CHANGED")
        )
        // The broadcast fires only when providers change, so without this call a disabled GPS at
        // launch would show no warning.
        checkLocationProvider()
        isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        providerReceiver?.let {
            unregisterReceiver(it)
            providerReceiver = null
        }
        isActive = false
    }

    fun checkLocationProvider() {
        val lm = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // The bar is built once and reused on every later check, so repeated broadcasts toggle the
        // same bar instead of stacking new ones.
        if (snackbar == null) {
            snackbar = TopSnackbar.make(
                binding.rootLayout,
                getString(R.string.warning_gps_disabled),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
                    .setTextColor(Color.WHITE)

                ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(Color.WHITE)

                // Because the bar is indefinite, it stays visible after this action until a later
                // provider-change broadcast finds GPS enabled and dismisses it.
                setAction(getString(R.string.enable)) {
                    view.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
            snackbar?.view?.setBackgroundColor(
                getColorCompat(R.color.red500)
            )
        }
        if (gpsEnabled) {
            snackbar?.dismiss()
        } else {
            snackbar?.show()
            // This check only ever sets the flag to true; it is not reset to false here when GPS
            // comes back.
            viewModel.trackingDelegate.gpsDisabledLiveData.value = true
        }
    }

    private fun onViewActivitiesEvent(flag: Boolean?) {
        // Null and false are both ignored; only true clears the activities of this task's affinity
        // and starts MainActivity with the "activities" extra set.
        if (flag == true) {
            finishAffinity()
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                ).apply { putExtra("activities", true) }
            )
        }
    }

    class ProviderChangeReceiver(activity: TrackerActivity) : BroadcastReceiver() {

        private val activityRef = WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent) {
            // If the activity has already been collected, get returns null and the broadcast is
            // dropped.
            activityRef.get()?.checkLocationProvider()
        }
    }

    enum class LaunchMode {
        RESUME_TRAINING, SAVE_TRAINING, DEFAULT
    }

    companion object {
        var isActive = false
    }
}
