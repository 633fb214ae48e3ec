package com.belvovia.belvovia.ui.tracker

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 0 closes the tracker, any other value opens the app's system settings page to grant the
 * permissions.
 */
class PermissionDialogClickListener(
    val fragment: TrackerMainFragment,
    val actionType: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = fragment.requireActivity()
        when (actionType) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            )
        }
    }
}
