/*
 * Builds the onboarding page that asks for background location, giving BasePermissionFragment its
 * icon, title, description and permission list. Icon and text load lazily from resources and need
 * an attached context, but the permission array is fixed when the fragment is constructed.
 */
package com.belvovia.belvovia.ui.onboarding.permissions

import android.graphics.drawable.Drawable
import android.os.Build
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.onboarding.BasePermissionFragment
import com.belvovia.core.data.Const
import com.belvovia.core.extensions.showConfirmDialog
import androidx.core.content.ContextCompat

class BackgroundLocationPermissionFragment : BasePermissionFragment() {
    override val icon: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_permission_background_location
        )
    }
    override val title: String by lazy { requireContext().getString(R.string.permission_background_location_title) }
    private val message: String by lazy { requireContext().getString(R.string.permission_background_location_message) }

    /**
     * From API 29 (Q) the background permission string is added to the shared set; on API 28 the
     * array is only Const.BACKGROUND_LOCATION_PERMISSIONS.
     */
    override val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Const.BACKGROUND_LOCATION_PERMISSIONS + arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION")
    } else Const.BACKGROUND_LOCATION_PERMISSIONS
    override val description: String
        get() = message
    override val required: Boolean = true

    /**
     * The base request is passed to showConfirmDialog as its callback, so it runs only if the
     * dialog invokes it.
     */
    override fun askPermissions(permissions: Array<String>) {
        requireContext().showConfirmDialog { super.askPermissions(permissions) }
    }
}
