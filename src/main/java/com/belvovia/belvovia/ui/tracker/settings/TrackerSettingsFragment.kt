/*
 * Shows the tracker settings screen and wires three tappable views to navigation. The back layout
 * and the close text both pop the back stack, and the help text navigates along
 * action_tracker_help. All clicks go through setSafeOnClickListener. The binding is read only in
 * onViewCreated, after the view exists.
 */
package com.belvovia.belvovia.ui.tracker.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTrackerSettingsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding

class TrackerSettingsFragment : Fragment(R.layout.fragment_tracker_settings) {

    private val binding by viewBinding(FragmentTrackerSettingsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backLayout.setSafeOnClickListener {
            findNavController().popBackStack()
        }
        binding.closeText.setSafeOnClickListener {
            findNavController().popBackStack()
        }
        binding.helpText.setSafeOnClickListener {
            // Null arguments and null nav options leave the action's own defaults in effect.
            findNavController().navigate(R.id.action_tracker_help, null, null)
        }
    }

}
