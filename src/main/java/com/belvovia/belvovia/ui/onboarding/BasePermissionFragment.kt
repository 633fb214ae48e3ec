/*
 * Base screen for one onboarding permission step. Subclasses supply the title, description, icon
 * and the permissions to request, and the shared layout displays them. Tapping the button launches
 * the permission request. Whenever the fragment resumes with all permissions granted, it advances
 * the parent OnboardingFragment's pager, or pops the onboarding after the last page.
 */
package com.belvovia.belvovia.ui.onboarding

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentBasePermissionBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.hasPermissions
import com.belvovia.core.extensions.registerResultLauncher
import com.belvovia.core.extensions.viewBinding

abstract class BasePermissionFragment : Fragment(R.layout.fragment_base_permission) {

    private val binding
        by viewBinding(FragmentBasePermissionBinding::bind)

    abstract val title: String
    abstract val description: String
    abstract val icon: Drawable?
    abstract val permissions: Array<String>
    /**
     * When true, the extra layout section is shown; subclasses override it to mark a step as
     * required.
     */
    open val required: Boolean = false

    private val requestPermissionLauncher = registerResultLauncher(::askPermissions)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            icon.setImageDrawable(this@BasePermissionFragment.icon)
            title.text = this@BasePermissionFragment.title
            description.text = this@BasePermissionFragment.description
            layout.visibility = if (required) View.VISIBLE else View.GONE

            button.setSafeOnClickListener {
                askPermissions(permissions)
            }
        }
    }

    open fun askPermissions(permissions: Array<String>) {
        requestPermissionLauncher.launch(permissions)
    }

    override fun onResume() {
        super.onResume()
        // The fragment resumes again after the permission dialog closes, so this check moves on
        // once access is granted. It also skips steps that were already granted.
        if (hasPermissions(permissions)) {
            navigateNext()
        }
    }

    /**
     * Does nothing when the parent fragment is not an OnboardingFragment.
     */
    private fun navigateNext() {
        (requireParentFragment() as? OnboardingFragment)?.let { fragment ->
            val next = fragment.viewPager.currentItem + 1
            // With 4 pages, index 3 gives next = 4, which is not below the count, so the parent's
            // nav controller pops the onboarding.
            if (next < fragment.adapter.itemCount)
                fragment.viewPager.currentItem = next
            else
                fragment.findNavController().popBackStack()
        }
    }

}
