/*
 * Runs the data-entry step of tournament registration. On creation it fetches the user's profile
 * from the network and publishes the profile's city to selectedCityLiveData. registerTournament
 * runs the register use case in viewModelScope. On success it records whether a promo code was
 * used and emits true; on failure it emits false and passes network error bodies to the inherited
 * showErrors.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.CallException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TournamentEnterDataVM(
    tournamentRepository: TournamentRepository,
    private val tournamentRegisterUseCase: TournamentRegisterUseCase,
    private val getProfileUseCase: GetMyProfileUseCase,
    val sharedPref: SharedPrefsHelper
) : TournamentRegistrationBottomSheetVM(tournamentRepository) {

    /**
     * Set only after a successful registration; a promo code of "0" counts the same as an empty
     * one, so "0" or "" gives true.
     */
    var isPromoCodeEmpty = false
    var isAgreementAccepted = false
    var isRulesAccepted = false
    var isTermsAccepted = false
    var isHealthConnectEnabled = false
    /**
     * Receives true after a successful registration and false after a failed one.
     */
    val registerResultLiveData = SingleLiveEvent<Boolean>()

    val selectedCityLiveData: MutableLiveData<City?> by lazy {
        MutableLiveData<City?>()
    }

    /**
     * Only a successful profile load updates the city; if the profile has no location, the city is
     * set to null.
     */
    init {
        viewModelScope.launch {
            getProfileUseCase(DataRequestType.NETWORK).doOnSuccess {
                selectedCityLiveData.value = it.data?.location?.city
            }
        }
    }

    fun registerTournament(
        request: RegisterTournamentRequest, promoCode: String,
        tournamentId: Int
    ) {
        viewModelScope.launch {
            tournamentRegisterUseCase(request, promoCode, tournamentId)
                .doOnSuccess {
                    isPromoCodeEmpty = promoCode == "0" || promoCode.isEmpty()
                    // isPromoCodeEmpty is assigned first so it is already current when true is
                    // delivered.
                    registerResultLiveData.value = true
                }
                .doOnError {
                    registerResultLiveData.value = false
                    // Runs on the IO dispatcher, and any exception from showErrors is caught and
                    // printed instead of escaping the coroutine; errors other than
                    // NetworkException are ignored.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            if (it.error is CallException.NetworkException) {
                                showErrors((it.error as CallException.NetworkException).errorBody)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }
}
