/*
 * Clicking finishes the pending app update, skipped when no update manager exists.
 */
package com.belvovia.belvovia.ui

import android.view.View

class AppUpdateClickListener(
    private val context: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        context.appUpdateManager?.completeUpdate()
    }
}
