/*
 * Shows one card per permission group (location, background location, physical activity, photos,
 * notifications, camera), each with a switch that reflects whether that group is granted. Tapping
 * a card or toggling its switch goes through askPermissions to permissionLauncher, but only while
 * the group is not yet granted. onViewCreated wires each card once with setUpSwitcher. onResume
 * re-reads the grant state into every switch under the isRefreshingSwitches guard, so those
 * programmatic changes start no request. A help link either pops back or opens the how-to-use
 * screen, depending on the argument read in onCreate.
 */
package com.belvovia.belvovia.ui.tracker.settings.permissions

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTrackerPermissionsBinding
import com.belvovia.belvovia.databinding.SettingsSwitchBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.data.Const
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.hasPermissions
import com.belvovia.core.extensions.registerResultLauncher
import com.belvovia.core.extensions.showConfirmDialog
import by.kirich1409.viewbindingdelegate.viewBinding

class TrackerPermissionsFragment : Fragment(R.layout.fragment_tracker_permissions) {

    private val binding by viewBinding(FragmentTrackerPermissionsBinding::bind)

    /**
     * Set once in onCreate from the "is_from_menu" argument, and decides where the help link
     * leads.
     */
    private var fromMenu: Boolean = false

    /**
     * True only between the first and last switch assignments in onResume, so the switch listeners
     * can tell those programmatic updates from user toggles.
     */
    private var isRefreshingSwitches: Boolean = false

    /**
     * The callback passes the array it receives to askPermissions.
     */
    private val permissionLauncher = registerResultLauncher { permissions ->
        askPermissions(permissions)
    }


    private fun askPermissions(permissions: Array<String>) {
        // Background location is requested only after the user confirms a dialog
        if ( permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            requireContext().showConfirmDialog {
                permissionLauncher.launch(permissions)
            }
        } else {
            permissionLauncher.launch(permissions)
        }
    }


    private fun setUpSwitcher(
        view: SettingsSwitchBinding,
        subText: String,
        titleText: String,
        permissions: Array<String>,
        valueText: String? = null,
        showDetailsLayout: Boolean = false
    ) {
        // The row click and the switch listener share this lambda. It asks only when
        // hasPermissions reports the group as not granted, so switching an already granted card
        // off starts no request.
        val onPermission = {
            if (!hasPermissions(permissions)) {
                askPermissions(permissions)
            }
        }
        view.rootLayout.setSafeOnClickListener { onPermission.invoke() }
        view.toggleSwitch.setOnCheckedChangeListener { _, _ ->
            if (!isRefreshingSwitches) onPermission.invoke()
        }
        // The second argument, a title string at every call, goes to titleText on the next line,
        // and the third, a description, goes to subtitleText here.
        view.subtitleText.text = titleText
        view.titleText.text = subText
        view.contentLayout.isVisible = showDetailsLayout
        // Only the camera card passes a value, so the other cards keep whatever valueText the
        // layout already holds.
        valueText?.apply {
            view.valueText.text = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean falls back to false when the key is absent.
        fromMenu = arguments?.getBoolean("is_from_menu", false).booleanOrFalse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listeners that setUpSwitcher attached to all six switches, so the views no
        // longer hold lambdas that reference this fragment.
        binding.locationPermissionCard.toggleSwitch.setOnCheckedChangeListener(null)
        binding.backgroundLocationCard.toggleSwitch.setOnCheckedChangeListener(null)
        binding.fitnessCard.toggleSwitch.setOnCheckedChangeListener(null)
        binding.notificationsCard.toggleSwitch.setOnCheckedChangeListener(null)
        binding.cameraCard.toggleSwitch.setOnCheckedChangeListener(null)
        binding.photosCard.toggleSwitch.setOnCheckedChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Listener calls from setUpSwitcher are ignored while the switches are refreshed here, so
        // no request starts from this refresh.
        isRefreshingSwitches = true
        // For example, a permission granted in system settings while this screen was paused shows
        // as checked here on return, and no request is launched.
        binding.locationPermissionCard.toggleSwitch.isChecked = hasPermissions(Const.LOCATION_PERMISSIONS)
        binding.backgroundLocationCard.toggleSwitch.isChecked = hasPermissions(Const.BACKGROUND_LOCATION_PERMISSIONS)
        binding.fitnessCard.toggleSwitch.isChecked = hasPermissions(Const.FITNESS_ACTIVITY_PERMISSIONS)
        binding.notificationsCard.toggleSwitch.isChecked = hasPermissions(Const.NOTIFICATION_PERMISSIONS)
        binding.cameraCard.toggleSwitch.isChecked = hasPermissions(arrayOf(Manifest.permission.CAMERA))
        binding.photosCard.toggleSwitch.isChecked = hasPermissions(Const.PHOTOS_PERMISSIONS)
        isRefreshingSwitches = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backLayout.setSafeOnClickListener { findNavController().popBackStack() }
        binding.helpText.setSafeOnClickListener {
            // When the screen was opened from the menu, the help link just returns to the previous
            // screen; otherwise it navigates to howToUseFragment.
            if (fromMenu)
                findNavController().popBackStack()
            else
                findNavController().navigate(R.id.howToUseFragment, null, null)
        }
        // The location, background location, activity and camera cards show their details layout,
        // while photos and notifications leave it hidden.
        setUpSwitcher(
            binding.locationPermissionCard,
            getString(R.string.permission_location_title),
            getString(R.string.permission_location_description),
            Const.LOCATION_PERMISSIONS,
            showDetailsLayout = true
        )
        setUpSwitcher(
            binding.backgroundLocationCard,
            getString(R.string.permission_location_background_title),
            getString(R.string.permission_location_background_description),
            Const.BACKGROUND_LOCATION_PERMISSIONS,
            showDetailsLayout = true
        )
        setUpSwitcher(
            binding.fitnessCard,
            getString(R.string.permission_physicalActivity_title),
            getString(R.string.permission_physicalActivity_description),
            Const.FITNESS_ACTIVITY_PERMISSIONS,
            showDetailsLayout = true
        )
        setUpSwitcher(
            binding.photosCard,
            getString(R.string.permission_photos_title),
            getString(R.string.permission_photos_description),
            Const.PHOTOS_PERMISSIONS
        )
        setUpSwitcher(
            binding.notificationsCard,
            getString(R.string.permission_notifications_title),
            getString(R.string.permission_notifications_description),
            Const.NOTIFICATION_PERMISSIONS
        )
        setUpSwitcher(
            binding.cameraCard,
            getString(R.string.permission_camera_title),
            getString(R.string.permission_camera_description),
            arrayOf(Manifest.permission.CAMERA),
            valueText = getString(R.string.permission_camera_value),
            showDetailsLayout = true
        )
    }
}
