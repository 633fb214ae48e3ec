/*
 * Runs a tournament registration screen in three independent steps: checking a registration code
 * to get a tournament id, loading that tournament's details and form fields, and submitting the
 * registration. Each public method launches a coroutine in viewModelScope and reports only through
 * LiveData, so the screen observes values and flags instead of getting return values. None of the
 * methods calls another; the caller supplies the id and code each one needs.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.constants.TournamentFieldType
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.FieldCheckBox
import com.belvovia.belvovia.data.network.model.response.FieldI
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase as GetTournamentDetailsV2UseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.postErrorMessage
import kotlinx.coroutines.launch

class RegistrationTournamentViewModel(
    private val getTournamentDetailsV2UseCase: GetTournamentDetailsV2UseCase,
    private val tournamentRegisterUseCase: TournamentRegisterUseCase,
    private val tournamentRepository: TournamentRepository
) : BaseViewModel(

) {
    /**
     * Starts false and is only ever set to true, so a later valid code does not clear an earlier
     * error.
     */
    val codeErrorLiveData by lazy { MutableLiveData(false) }
    val tournamentDetailsLiveData by lazy { MutableLiveData<TournamentDetailsResponse?>(null) }
    val tournamentIdLiveData by lazy { MutableLiveData<Int>() }
    val fieldsLiveData by lazy { MutableLiveData<List<FieldI>?>(null) }
    val registeredSuccessfullyLiveData by lazy { MutableLiveData(false) }

    fun checkTournamentRegistrationCode(code: String) {
        viewModelScope.launch {
            tournamentRepository.checkCode(code)
                .doOnSuccess {
                    // A successful response with a null data, event or id is treated the same as a
                    // failed request.
                    it.data?.event?.id?.toInt()?.let { tournamentId ->
                        tournamentIdLiveData.value = tournamentId
                    } ?: kotlin.run {
                        codeErrorLiveData.value = true
                    }
                }
                .doOnError {
                    codeErrorLiveData.value = true
                }
        }
    }

    fun getTournamentDetails(tournamentId: Int) {
        viewModelScope.launch {
            getTournamentDetailsV2UseCase(tournamentId)
                .doOnSuccess { apiResponse ->
                    val details = apiResponse.data
                    tournamentDetailsLiveData.value = details
                    // Only the first checkbox-type field is used; if there is none, agreement is
                    // null and a FieldCheckBox with all-null properties is still inserted below.
                    val agreement = details?.fields?.firstOrNull { it.type == TournamentFieldType.CHECKBOX.id }
                    val field = FieldCheckBox(
                        name = agreement?.name,
                        label = agreement?.label,
                        required = agreement?.required,
                        type = agreement?.type
                    )
                    // Example: with fields [text, checkbox, text] the index is 1, and removing it
                    // then inserting the copy at 0 gives [checkbox copy, text, text].
                    val index = details?.fields?.indexOf(agreement)
                    // The checkbox field is moved to the front of the list
                    val fields = mutableListOf<FieldI>()
                    details?.fields?.let { fields.addAll(it) }
                    // A negative index means no checkbox was found, so nothing is removed and the
                    // list only grows by the inserted field.
                    index?.takeIf { it >= 0 }?.let {
                        fields.removeAt(it)
                    }
                    fields.add(0, field)
                    fieldsLiveData.value = fields
                }
                .doOnError { postErrorMessage(it, errorMessageLiveData) }
        }
    }

    fun registerForTournament(request: RegisterTournamentRequest, code: String, tournamentId: Int) {
        viewModelScope.launch {
            tournamentRegisterUseCase(request, code, tournamentId)
                .doOnSuccess {
                    registeredSuccessfullyLiveData.value = true
                }
                .doOnError {
                    // Registration errors go through handleErrorShowing rather than
                    // postErrorMessage, and registeredSuccessfullyLiveData stays false.
                    handleErrorShowing(it.error)
                }
        }
    }
}
