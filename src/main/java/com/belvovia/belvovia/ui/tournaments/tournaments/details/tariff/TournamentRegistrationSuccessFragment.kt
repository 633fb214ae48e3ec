/*
 * Shows the screen that follows a successful tournament registration and offers two exits: start
 * training or return to the tournament description. State is exchanged through two Koin view
 * models shared at activity scope, so the bottom sheet and the other registration screens see the
 * same instances. The host bottom sheet is looked up once per view, and both buttons use it when
 * present. When it is absent, they fall back to activity or navigation handling.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTournamentRegistrationSuccessBinding
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.belvovia.ui.tracker.TrackerActivity
import com.belvovia.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class TournamentRegistrationSuccessFragment : BaseFragment(R.layout.fragment_tournament_registration_success) {
    companion object {}

    override val binding: FragmentTournamentRegistrationSuccessBinding by viewBinding(FragmentTournamentRegistrationSuccessBinding::bind)

    override val viewModel: TournamentRegistrationBottomSheetVM by sharedViewModel()

    private val registerViewModel: TournamentRegisterVM by sharedViewModel()

    override val viewBinding: FragmentTournamentRegistrationSuccessBinding get() = binding

    override fun onViewReady() {
        // Shared LiveData, so any observer of this view model in the activity sees the close flag
        // set once this screen's view is ready.
        viewModel.showCloseLiveData.value = true

        // This fragment sits in a NavHostFragment inside the registration bottom sheet, or in the
        // tournaments tab's own host after the tariff list; there the sheet is null.
        val bottomSheet = (parentFragment as? NavHostFragment)?.parentFragment as? TournamentRegistrationBottomSheetFragment

        binding.startTrainingButton.setSafeOnClickListener {
            val activity = activity
            // Inside MainActivity the tracker is opened directly; from any other activity,
            // MainActivity is started with "training" set to true instead.
            if (activity is MainActivity) {
                bottomSheet?.showSuccessAndDismiss()
                // the flag is read here but not passed on to the tracker
                activity.intent.getBooleanExtra("training", false)
                activity.startActivity(Intent(activity, TrackerActivity::class.java))
            } else {
                context?.let { context ->
                    context.startActivity(
                        Intent(context, MainActivity::class.java).putExtra(
                            "training",
                            true
                        )
                    )
                }
            }
        }

        binding.backToDescriptionButton.setSafeOnClickListener {
            // The Elvis fallback pops the navigation back stack only when no bottom sheet was
            // found.
            bottomSheet?.showSuccessAndDismiss() ?: findNavController().popBackStack()
            // Emitting Unit acts as a one-shot signal to whoever observes this shared LiveData; it
            // is sent after the dismiss or pop.
            registerViewModel.restartDescriptionFragmentLivedata.value = Unit
        }
    }
}
