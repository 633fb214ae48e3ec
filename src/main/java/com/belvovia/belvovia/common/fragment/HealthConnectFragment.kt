/*
 * Base for screens that read steps, total calories, distance and exercise sessions from Health
 * Connect. openHealthConnect first checks whether the provider is usable. When it is, the launcher
 * registered at construction asks for the read permissions, and onPermissionsResult runs only if
 * every one of them is granted. When the provider needs installing or updating, the user is sent
 * to the Play Store app, or failing that to its web listing after a toast.
 */
package com.belvovia.belvovia.common.fragment

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import com.belvovia.belvovia.R
import com.belvovia.core.BaseFragment

abstract class HealthConnectFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class),
        HealthPermission.getReadPermission(ExerciseSessionRecord::class)
    )

    /**
     * Created in a property initializer so it is registered before the fragment is created, as the
     * Activity Result API requires; a partial grant leaves the callback silent.
     */
    private val permissionLauncher =
        registerForActivityResult(PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata")) { granted ->
            if (granted.containsAll(permissions)) {
                onPermissionsResult()
            }
        }

    abstract fun onPermissionsResult()

    fun openHealthConnect() {
        val availabilityStatus =
            HealthConnectClient.getSdkStatus(requireContext(), "com.google.android.apps.healthdata")

        when (availabilityStatus) {
            HealthConnectClient.SDK_AVAILABLE -> {
                permissionLauncher.launch(permissions)
            }
            HealthConnectClient.SDK_UNAVAILABLE -> {
                // Health Connect is not available on this device
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                // Send the user to the Play Store to install or update Health Connect
                val uriString =
                    "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"
                // Targets the Play Store package directly and passes the overlay flag and the
                // caller's package name as extras.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse(uriString)
                    putExtra("overlay", true)
                    putExtra("callerId", context?.packageName)
                }

                // Starts the Play Store intent only when some activity can handle it; otherwise it
                // shows a toast and opens the browser listing, which is itself started only if it
                // resolves.
                if (context?.packageManager?.let { intent.resolveActivity(it) } != null) {
                    context?.startActivity(intent)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.google_fit_support_toast), Toast.LENGTH_SHORT).show()
                    val viewIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata")
                    )
                    if (viewIntent.resolveActivity(requireContext().packageManager) != null) context?.startActivity(
                            viewIntent
                    )
                }
            }
        }
    }
}
