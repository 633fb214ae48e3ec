/*
 * Builds the onboarding page for notification permissions from Const.NOTIFICATION_PERMISSIONS.
 * Unlike the other permission pages it does not override required, so it keeps whatever the base
 * class defines.
 */
package com.belvovia.belvovia.ui.onboarding.permissions

import android.graphics.drawable.Drawable
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.onboarding.BasePermissionFragment
import com.belvovia.core.data.Const
import androidx.core.content.ContextCompat

class NotificationPermissionFragment : BasePermissionFragment() {
    override val icon: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_permission_notifications
        )
    }
    override val title: String by lazy { requireContext().getString(R.string.permission_notification_title) }

    /**
     * Resolved on first read, so it needs the fragment attached to a context by then.
     */
    private val message: String by lazy { requireContext().getString(R.string.permission_notifications_description) }

    override val permissions: Array<String> = Const.NOTIFICATION_PERMISSIONS
    override val description: String
        get() = message
}
