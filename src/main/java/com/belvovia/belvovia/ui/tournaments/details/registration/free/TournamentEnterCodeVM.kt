package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.constants.LoadingState
import com.belvovia.belvovia.data.network.model.response.TournamentCheckInByCodeResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import kotlinx.coroutines.Dispatchers

class TournamentEnterCodeVM(
    private val repository: TournamentRepository,
    private val tournamentRegisterUseCase: TournamentRegisterUseCase


) : TournamentRegistrationBottomSheetVM(repository) {


    val tournamentEvent = SingleLiveEvent<Any>()

    val loadingState = SingleLiveEvent<LoadingState>()

    /**
     * Starts at null, so observers receive null before any response arrives.
     */
    val tournamentLiveData = MutableLiveData<TournamentCheckInByCodeResponse?>(null)



    /**
     * tournamentId must be non-null, or the !! throws inside the launched block.
     */
    fun getTournamentByAccessCode(accessCode: String, tournamentId: Int?) {

        // Set on the calling thread before the coroutine starts, so LOADING is seen before any
        // result.
        loadingState.value = LoadingState.LOADING

        launchWithLoading(
            context = Dispatchers.IO,
            block = {
                repository.getTournamentByAccessCode(tournamentId!!, accessCode).collect {
                    // postValue hands the value over to the main thread, because collection runs
                    // on Dispatchers.IO.
                    tournamentLiveData.postValue(it)

                    loadingState.value = LoadingState.SUCCESS
                }
            })
    }

}
