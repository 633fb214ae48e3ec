/*
 * Watches the progress of an in-app update install and asks the main activity to show its snackbar
 * once the download has finished; other statuses are ignored.
 */
package com.belvovia.belvovia.ui

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(
    private val context: MainActivity,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            context.showUpdateInstalledSnackbar()
        }
    }
}
