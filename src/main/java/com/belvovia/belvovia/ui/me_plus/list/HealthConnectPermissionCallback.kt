/*
 * Reacts to the Health Connect permission result. A full grant stores an enabled flag and starts a
 * health data read in the activity. Anything less shows an indefinite top snackbar whose action
 * asks again. The same object also serves as the swipe-to-refresh listener for the feed fragment.
 */
package com.belvovia.belvovia.ui.me_plus.list

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import snackbar.TopSnackbar

/**
 * Handles the Health Connect permission result. Its refresh reloads the feed from the first page.
 */
class HealthConnectPermissionCallback(private val fragment: FeedListPageFragment) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Set<String>> {
    override fun onActivityResult(result: Set<String>) {
        // Every requested permission must be in the result, so partial grants fall to the else
        // branch.
        if (result.containsAll(fragment.healthPermissions)) {
            fragment.viewModel.sharedPref.put("IS_HEALTH_CONNECT_ENABLED", true)

            (fragment.activity as? MainActivity)?.readHealthData()

        } else {
            val view = fragment.viewBinding.root
            TopSnackbar.make(
                view,
                view.resources.getText(R.string.tip_permissions_required),
                Snackbar.LENGTH_INDEFINITE,
            ).also {
                it.setAction(it.context.getText(R.string.action_settings)) {
                    // Asks again through the fragment's launcher, whose result comes back here.
                    fragment.activity?.let {
                        fragment.healthConnectLauncher.launch(fragment.healthPermissions)
                    }
                }
                it.show()
            }
        }
    }

    override fun onRefresh() {
        fragment.viewModel.loadFeed(refresh = true)
    }
}
