/*
 * Shows the end-of-registration screen as a BaseFragment with a view binding and a view model held
 * in the host activity's store. The binding is built by TournamentEndRegistrationBinder, so a
 * layout lacking a required child fails when the binding is built. The view model's factory comes
 * from NameFormatter, which receives the activity and this fragment's scope.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTournamentEndRegistrationBinding
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.BaseFragment
import di.ScopeProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import viewmodel.NameFormatter

class TournamentEndRegistrationFragment : BaseFragment(R.layout.fragment_tournament_end_registration) {

  override val binding: FragmentTournamentEndRegistrationBinding by viewBinding(TournamentEndRegistrationBinder)

  /**
   * Taken from this fragment when the fragment is constructed, then handed to the view model
   * factory.
   */
  private val scope = ScopeProvider.getScope(this)

  // Shared with the activity; created through the scope's view model factory.
  override val viewModel: TournamentRegistrationBottomSheetVM by createViewModelLazy(
    TournamentRegistrationBottomSheetVM::class,
    storeProducer = { requireActivity().viewModelStore },
    factoryProducer = {
      NameFormatter.getViewModelFactory(requireActivity(), TournamentRegistrationBottomSheetVM::class, null, null, scope)
    })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


  }

  override fun onViewReady() {
  }

  companion object {

  }
}
