/*
 * Lets a tournament registration sheet switch the participation variant: changeSelectedVariant
 * launches a coroutine tied to this view model, asks the repository held by the use case to change
 * the type for the given code, and reports the outcome through variantChangedLivedata for
 * observers.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.TournamentUseCase
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import kotlinx.coroutines.launch

class ParticipationVariantVM(
    tournamentRepository: TournamentRepository,
    private val changeParticipationTypeUseCase: TournamentUseCase
): TournamentRegistrationBottomSheetVM(tournamentRepository) {
    /**
     * Created on first access, so observers and later results share one instance.
     */
    val variantChangedLivedata: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Posts true when the participation type change succeeds, false when it fails
    fun changeSelectedVariant(participationType: Int, variantCode: String) {
        // The launched work is cancelled when the view model is cleared.
        viewModelScope.launch {
            changeParticipationTypeUseCase.tournamentRepository
                .changeParticipationType(participationType, variantCode)
                .doOnSuccess {
                    variantChangedLivedata.value = true
                }
                .doOnError {
                    variantChangedLivedata.value = false
                }
        }
    }
}
