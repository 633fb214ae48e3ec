/*
 * Backs the tournament registration bottom sheet: it resolves a redirect URL and submits an
 * open-tournament registration, and the sheet observes the outcomes through LiveData. Both jobs
 * run on Dispatchers.IO through the base class's launchWithLoading. Because they run off the main
 * thread, every result is delivered with postValue.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.OpenTournamentRegisterUseCase
import com.belvovia.belvovia.domain.usecase.RedirectUrlUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers
import org.koin.java.KoinJavaComponent.inject

open class TournamentRegistrationBottomSheetVM(
    private val tournamentRepository: TournamentRepository
) : BaseViewModel() {

    /**
     * Both use cases are resolved from Koin lazily, on first use rather than at construction.
     */
    val getRedirectUrlUseCase: RedirectUrlUseCase by inject(RedirectUrlUseCase::class.java)
    val registerTournamentUseCase: OpenTournamentRegisterUseCase by inject(OpenTournamentRegisterUseCase::class.java)

    var isRegistered = false

    private val _showClose: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }
    /**
     * Exposes the same mutable instance as _showClose, so a write through either name reaches the
     * same observers.
     */
    val showCloseLiveData = _showClose

    fun loadRedirectUrl(url: String) {
        launchWithLoading(Dispatchers.IO) {
            // On success this posts the returned url, which is null when the response carries no
            // data. On error it posts an empty string, so observers get a value in both cases.
            when (val result = getRedirectUrlUseCase.repository.getRedirectUrl(url)) {
                is Result.Success -> _redirectUrlLiveData.postValue(result.data?.url)
                is Result.Error -> _redirectUrlLiveData.postValue("")
            }
        }
    }

    private val _redirectUrlLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val redirectUrlLiveData = _redirectUrlLiveData
    private val _successRegister: MutableLiveData<Boolean> by lazy { SingleLiveEvent<Boolean>() }
    val successRegisterLiveData = _successRegister

    fun registerOpenTournament(
        tournamentId: Int,
        registrationRequest: RegisterTournamentRequest
    ) {
        launchWithLoading(Dispatchers.IO) {
            when (val result = registerTournamentUseCase(tournamentId, registrationRequest)) {
                is Result.Success -> _successRegister.postValue(true)
                is Result.Error -> {
                    // showErrorMessage runs before false is posted to successRegisterLiveData.
                    showErrorMessage(result.error)
                    _successRegister.postValue(false)
                }
            }
        }
    }

    val singleEvent = SingleLiveEvent<Boolean>()

}
