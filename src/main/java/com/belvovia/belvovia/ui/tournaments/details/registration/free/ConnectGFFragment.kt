/*
 * Prompts the user to enable Health Connect and pops itself once a stored preference marks it
 * enabled. The permission callback writes that flag and onResume reads it back into the view
 * model, so the check repeats whenever the screen returns, such as after the Health Connect flow.
 * Closing does not navigate here; instead it asks the shared registration view model to dismiss
 * its bottom sheet.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.HealthConnectFragment
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.databinding.FragmentConnectGfBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectGFFragment : HealthConnectFragment(R.layout.fragment_connect_gf) {
  override val binding: FragmentConnectGfBinding by viewBinding(FragmentConnectGfBinding::bind)
  override val viewModel: ConnectGFViewModel by viewModel()
  /**
   * Koin's sharedViewModel scopes this to the activity, so other screens using the same instance
   * see the dismiss signal.
   */
  private val registerViewModel: TournamentRegisterVM by
  sharedViewModel()

  override fun initViews() {
    binding.properties.setSafeOnClickListener {
      // Once the flag is true, tapping properties does nothing.
      if (!viewModel.isHealthConnectEnabled) {
        openHealthConnect()
      }
    }
    binding.close.setSafeOnClickListener {
      registerViewModel.dismissBottomSheetLiveData.setValue(true)
    }
    binding.buttonGetHistory.setSafeOnClickListener {
      findNavController().popBackStack()
    }
  }

  override fun onPermissionsResult() {
    viewModel.preferences.put("IS_HEALTH_CONNECT_ENABLED", true)
  }

  override fun onResume() {
    super.onResume()
    // Leave this screen once the stored flag says Health Connect is enabled
    viewModel.isHealthConnectEnabled =
      viewModel.preferences.get("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
    if (viewModel.isHealthConnectEnabled) {
      findNavController().popBackStack()
    }
  }
}
