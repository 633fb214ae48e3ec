/*
 * Lets the user pick a sport or fitness participation variant for a tournament registration and
 * stores the choice in the activity-shared TournamentRegisterVM. onViewReady fills both option
 * cards and restores an earlier choice from registerViewModel.email, and setupBinding wires clicks
 * that keep the two cards and checkboxes exclusive. When the screen is opened with the
 * change_variant argument, the confirm button sends the choice through ParticipationVariantVM, and
 * initObservers closes the screen once variantChangedLivedata emits; otherwise confirm just
 * navigates up. Choosing fitness may also open the pedometer setup screen.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentParticipationVariantBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.show
import com.belvovia.core.extensions.uncheckAllCards
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class ParticipationVariantFragment : BaseFragment(R.layout.fragment_participation_variant) {
    override val viewModel by viewModel<ParticipationVariantVM>()
    override val binding by viewBinding(FragmentParticipationVariantBinding::bind)

    /**
     * Koin's sharedViewModel scopes this to the activity, so the chosen variant stays readable
     * after this fragment is popped.
     */
    private val registerViewModel by sharedViewModel<TournamentRegisterVM>()
    private var changeVariant: Boolean = false

    override fun onViewReady() {
        // A missing key falls back to false through getBoolean's default, which puts the screen in
        // plain selection mode.
        changeVariant = arguments?.getBoolean("change_variant", false).booleanOrFalse

        binding.apply {
            sportOption.apply {
                image.setImageResource(R.drawable.ic_sports)
                title.text = getString(R.string.participation_variant_sport_title)
                subtitle.text = getString(R.string.participation_variant_sport_description)
            }

            fitnessOption.apply {
                image.setImageResource(R.drawable.ic_fitness)
                title.text = getString(R.string.participation_variant_fitness_title)
                subtitle.text = getString(R.string.participation_variant_fitness_description)
            }

            // An empty value skips restoring, and a value matching neither variant name leaves
            // both options unchecked because the when has no else branch.
            if (registerViewModel.email.length > 0) {
                when (registerViewModel.email) {
                    ParticipationType.FITNESS.lowercaseName() -> {
                        fitnessOption.checkBox.isChecked = true
                        fitnessOption.card.isChecked = true
                    }

                    ParticipationType.SPORT.lowercaseName() -> {
                        sportOption.checkBox.isChecked = true
                        sportOption.card.isChecked = true
                    }
                }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Any non-null emission, false included, closes the screen, so only null is ignored.
        viewModel.variantChangedLivedata.observe(viewLifecycleOwner) { isTariffChanged ->
            isTariffChanged?.let {
                findNavController().navigateUp()
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()

        binding.apply {
            confirmButton.setSafeOnClickListener {
                if (changeVariant) {
                    // Only in change mode is the choice submitted; the screen then waits for
                    // variantChangedLivedata instead of navigating up at once.
                    viewModel.changeSelectedVariant(registerViewModel.tournamentDetails?.id.intOrZero, registerViewModel.email)
                } else
                    findNavController().navigateUp()
            }

            backButton.setSafeOnClickListener {
                findNavController().navigateUp()
            }

            sportOption.title.setSafeOnClickListener {
                infoSport.show()
            }

            fitnessOption.title.setSafeOnClickListener {
                infoFitness.show()
            }

            sportOption.card.setSafeOnClickListener {
                // The card state is read before uncheckAllCards runs, so the toggle below uses the
                // card's state from before the reset.
                val isChecked = sportOption.card.isChecked

                optionsContainer.uncheckAllCards()

                sportOption.card.isChecked = !isChecked
                sportOption.checkBox.isChecked = true
                fitnessOption.checkBox.isChecked = false
                // This is the only place sport is written to the shared view model, and the
                // restore logic in onViewReady compares against this same lowercase name.
                registerViewModel.email = ParticipationType.SPORT.lowercaseName()
            }

            fitnessOption.card.setSafeOnClickListener {
                val isChecked = fitnessOption.card.isChecked

                optionsContainer.uncheckAllCards()

                fitnessOption.card.isChecked = !isChecked
                sportOption.checkBox.isChecked = false
                fitnessOption.checkBox.isChecked = true
                registerViewModel.email = ParticipationType.FITNESS.lowercaseName()
                registerViewModel.apply {
                    // A missing preference gives null, which the check below treats the same as
                    // false.
                    val isHealthInstalled: Boolean? =
                        preferences["IS_HEALTH_CONNECT_ENABLED"] as Boolean?
                    // Open pedometer setup only when it exists in the graph and we are still on this screen
                    if (isHealthInstalled != true && tournamentDetails?.needsPedometer == true &&
                        findNavController().graph.findNode(R.id.addPedometerFragment) != null &&
                        findNavController().currentDestination?.id == R.id.participationVariantFragment
                    ) {
                        // The graph and current-destination checks let this call run only while
                        // this fragment is shown and the target node exists, so a quick repeated
                        // tap does not navigate twice.
                        findNavController().navigate(
                            R.id.action_participationVariantFragment_to_addPedometerFragment,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }
}
