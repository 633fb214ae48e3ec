/*
 * Shows tournament registration as a bottom sheet that hosts a nested navigation graph, choosing
 * the first screen from the registered flag and the tournament's access value. The fragment shares
 * two activity-scoped view models with the screens inside the graph. Their LiveData streams decide
 * when the close button shows and when the sheet dismisses itself. The caller's dismiss callback
 * sits in the companion and fires only when the user closes after a successful registration.
 * Clearing the shared fields in onDestroyView lets the next sheet start fresh.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.TournamentRegistrationBottomSheetBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.BaseBottomSheetDialogFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class TournamentRegistrationBottomSheetFragment : BaseBottomSheetDialogFragment(R.layout.tournament_registration_bottom_sheet) {

    companion object {
        /**
         * Kept in the companion, so every instance shares it, and each newInstance call replaces
         * it.
         */
        var onDialogDismiss: () -> Unit = {}

        fun newInstance(
            tournamentWasFound: Boolean = false,
            onDialogDismiss: () -> Unit = {}
        ): TournamentRegistrationBottomSheetFragment {
            this.onDialogDismiss = onDialogDismiss

            val fragment = TournamentRegistrationBottomSheetFragment()
            val bundle = Bundle()
            // Read back in onCreate under the same key.
            bundle.putBoolean("tournamentWasFound", tournamentWasFound)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewBinding: TournamentRegistrationBottomSheetBinding by viewBinding(TournamentRegistrationBottomSheetBinding::bind)
    override val viewModel: TournamentRegistrationBottomSheetVM by sharedViewModel()

    val registerViewModel: TournamentRegisterVM by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields false, so the sheet is treated as not yet registered.
        viewModel.isRegistered = arguments?.getBoolean("tournamentWasFound", false).booleanOrFalse()
    }

    override fun initViews() {
        (dialog as? BottomSheetDialog)?.behavior?.skipCollapsed = true

        viewBinding.closeBtn.setSafeOnClickListener {
            // A null success value counts as false, so closing without a confirmed registration
            // just dismisses the sheet with no toast or callback.
            if (viewModel.successRegisterLiveData.value.booleanOrFalse()) {
                showSuccessAndDismiss()
            } else {
                dismiss()
            }
        }

        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior.apply {
                // With dragging off and the dialog not cancelable, swipes, back presses and
                // outside taps can't close the sheet. Only the close button and the observers
                // below can dismiss it.
                isDraggable = false
            }
            dialog.setCancelable(false)
        }

        val tournamentAccess = registerViewModel.tournamentDetails?.access

        // The access value is stored as text, and a null access becomes "0".
        registerViewModel.name = tournamentAccess.intOrZero().toString()

        val navHost = childFragmentManager.findFragmentById(R.id.register_fragment) as NavHostFragment
        val navGraph = navHost.navController.navInflater.inflate(R.navigation.register_graph)

        // Only public tournaments with known access open the team details screen directly
        val startDestination = if (!viewModel.isRegistered) {
            // In this branch the sheet isn't registered, so only a non-null access value leads to
            // the ordinal checks on Access. For example, access 0 matches the PUBLIC ordinal only
            // if PUBLIC is declared first.
            if (viewModel.isRegistered || tournamentAccess != null) {
                when (tournamentAccess) {
                    Access.PUBLIC.ordinal -> R.id.teamDetailsFragment
                    Access.REGION.ordinal -> R.id.registrationDateFragment
                    Access.CODE.ordinal -> R.id.registrationDateFragment
                    Access.CODE_WITH_CONFIRM.ordinal -> R.id.registrationDateFragment
                    else -> R.id.registrationDateFragment
                }
            } else {
                // With no access value known, the sheet flags the registering flow before it
                // starts at the date screen.
                registerViewModel.isRegistering = true
                R.id.registrationDateFragment
            }
        } else {
            R.id.teamDetailsFragment
        }

        // The start destination must be set before the graph is attached, or the graph's own
        // default start screen would open.
        navGraph.setStartDestination(startDestination)

        val newHost = childFragmentManager.findFragmentById(R.id.register_fragment) as NavHostFragment
        newHost.navController.setGraph(navGraph, Bundle())

        viewBinding.registerRoot.show()
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.showCloseLiveData.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow != null) {
                viewBinding.closeBtn.setViewVisible(shouldShow)
            }
        }

        registerViewModel.dismissBottomSheetLiveData.observe(viewLifecycleOwner) { dismiss ->
            if (dismiss != null && dismiss) {
                dismiss()
                // The flag is reset after dismissing because LiveData replays its last value to
                // new observers, and a stale true would close the next sheet at once.
                registerViewModel.dismissBottomSheetLiveData.value = false
            }
        }

        registerViewModel.navigateTournamentIdLiveData.observe(viewLifecycleOwner) { tournamentId ->
            if (tournamentId != null) {
                // Any non-null tournament id closes the sheet, whatever its value.
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // These fields are cleared because the shared view model outlives this sheet.
        registerViewModel.apply {
            searchText = ""
            name = ""
            tournamentDetails = null
            selectedTeam = null
            createTeam = null
        }
    }

    fun showSuccessAndDismiss() {
        Toast.makeText(context, getString(R.string.success), Toast.LENGTH_SHORT).show()

        // The callback runs before dismiss, while the fragment is still attached.
        onDialogDismiss()

        dismiss()
    }
}
