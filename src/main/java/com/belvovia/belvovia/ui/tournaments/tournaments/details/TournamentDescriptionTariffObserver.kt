package com.belvovia.belvovia.ui.tournaments.tournaments.details

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment

class TournamentDescriptionTariffObserver(val fragment: TournamentDescriptionFragment) :
    (Boolean?) -> Unit {
    /**
     * A null value is ignored; any non-null value, true or false, opens the tariff sheet.
     */
    override fun invoke(isChanged: Boolean?) {
        isChanged ?: return
        // The details are stored on the register view model before the sheet opens, so the later
        // steps read this tournament.
        fragment.registerViewModel.tournamentDetails = fragment.viewModel.tournamentDetailsLiveData.value
        TournamentRegistrationBottomSheetFragment.newInstance {
            when (it) {
                is TournamentRegistrationTariffFragment.ItemClick.Pay -> {
                    val sportId = fragment.viewModel.sportId
                    // Basketball registers directly through the view model; other sports open the
                    // pay screen with the registration data.
                    if (sportId == SportId.BASKETBALL) {
                        fragment.registerViewModel.tournamentVariantId = it.idRes
                        fragment.viewModel.registerTeamForTournament()
                    } else {
                        // The variant id is set first because the TournamentData below reads it
                        // back from the register view model.
                        fragment.registerViewModel.tournamentVariantId = it.idRes
                        val registrationStrategy =
                            TournamentFragmentDirections.actionTournamentsFragmentToTournamentRegisterPayFragment(
                                TournamentData(
                                    fragment.registerViewModel.tournamentId,
                                    fragment.registerViewModel.tournamentVariantId,
                                    fragment.registerViewModel.teamSize ?: 0,
                                    fragment.registerViewModel.tournamentDateEnd,
                                    fragment.registerViewModel.tournamentDateStart,
                                    fragment.registerViewModel.tournamentPrize,
                                    fragment.registerViewModel.tournamentDateRegister,
                                    fragment.registerViewModel.tournamentName,
                                    "",
                                    ConstsCore.REGISTER_FOR_TOURNAMENT,
                                    true
                                )
                            )
                        fragment.findNavController().navigate(registrationStrategy)
                    }
                }
                is TournamentRegistrationTariffFragment.ItemClick.UseCoins -> {
                    // Paying with coins always registers directly, whatever the sport.
                    fragment.registerViewModel.tournamentVariantId = it.idRes
                    fragment.viewModel.registerTeamForTournament()
                }
            }
        }.show(fragment.childFragmentManager, "tariff")

    }
}
