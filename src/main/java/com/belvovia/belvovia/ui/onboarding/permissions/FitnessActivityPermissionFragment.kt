/*
 * Builds the required onboarding page for fitness activity permissions, giving the base fragment a
 * lazily loaded icon and strings plus the fixed Const.FITNESS_ACTIVITY_PERMISSIONS set.
 */
package com.belvovia.belvovia.ui.onboarding.permissions

import android.graphics.drawable.Drawable
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.onboarding.BasePermissionFragment
import com.belvovia.core.data.Const
import androidx.core.content.ContextCompat

class FitnessActivityPermissionFragment : BasePermissionFragment() {
    /**
     * Each lazy delegate calls requireContext on first read, so reading it before the fragment is
     * attached throws IllegalStateException.
     */
    override val icon: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_permission_fitness
        )
    }
    override val title: String by lazy { requireContext().getString(R.string.permission_fitness_title) }
    private val message: String by lazy { requireContext().getString(R.string.permission_fitness_message) }

    override val permissions: Array<String> = Const.FITNESS_ACTIVITY_PERMISSIONS
    override val description: String
        get() = message
    override val required: Boolean = true
}
