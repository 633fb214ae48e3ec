/*
 * Looks up tournaments by access code and registers for them, publishing results through LiveData.
 * getTournamentByAccessCode reports through tournamentLiveData and loadingState. checkCode and
 * registerTournament report through state, fetchTournamentResponse and registerTournamentResponse.
 * Observers must watch the set that matches the method they call.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.constants.LoadingState
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.CheckCodeResponse as TournamentCheckInByCodeResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.data.network.toNullable
import kotlinx.coroutines.Dispatchers

class TournamentEnterCodeVM(
    private val repository: TournamentRepository,
    private val tournamentRegisterUseCase: TournamentRegisterUseCase


) : TournamentRegistrationBottomSheetVM(repository) {


    val tournamentEvent = SingleLiveEvent<Any>()

    val loadingState = SingleLiveEvent<LoadingState>()

    /**
     * Holds null until the first lookup posts its result.
     */
    val tournamentLiveData = MutableLiveData<TournamentCheckInByCodeResponse?>(null)



    fun getTournamentByAccessCode(accessCode: String, tournamentId: Int?) {

        // Set with value rather than postValue, so the caller must be on the main thread.
        loadingState.value = LoadingState.LOADING

        launchWithLoading(
            context = Dispatchers.IO,
            block = {
                repository.checkCode(accessCode).toNullable().let {
                    // postValue hands the value over to the main thread, because this runs on
                    // Dispatchers.IO.
                    tournamentLiveData.postValue(it)

                    // SUCCESS is posted whether or not the result is null, because the block uses
                    // let rather than ?.let.
                    loadingState.postValue(LoadingState.SUCCESS)
                }
            })
    }

    val state = MutableLiveData<LoadingState>()
    val fetchTournamentResponse = MutableLiveData<TournamentDetailsResponse>()
    val registerTournamentResponse = SingleLiveEvent<Boolean>()

    fun checkCode(code: String, tournamentId: Int?) {
        launchWithLoading(Dispatchers.Main) {
            repository.checkCode(code)
                .doOnSuccess { result ->
                    result.data?.event?.let { fetchTournamentResponse.value = it }
                    // SUCCESS is set even when data or event is null; fetchTournamentResponse then
                    // keeps its previous value.
                    state.value = LoadingState.SUCCESS
                }
                .doOnError { state.value = LoadingState.ERROR }
        }
    }

    fun registerTournament(request: RegisterTournamentRequest, tournamentId: Int) {
        launchWithLoading(Dispatchers.Main) {
            tournamentRegisterUseCase(request, "", tournamentId)
                .doOnSuccess { registerTournamentResponse.value = true }
                .doOnError {
                    // The error is shown before false is emitted, so observers see false for each
                    // failed attempt and true for each success.
                    showErrorMessage(it.error)
                    registerTournamentResponse.value = false
                }
        }
    }
}
