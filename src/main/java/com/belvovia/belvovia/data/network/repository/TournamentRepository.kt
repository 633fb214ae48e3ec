/*
 * Gives callers one place to reach the tournament endpoints and a local store of tournament lists.
 * Each network method is a suspending call wrapped in makeApiCall, which turns the service
 * response into a Result after passing it through analyzeDataResponse or analyzeResponse. The two
 * database methods call the DAO directly and return its values unwrapped. No state is held beyond
 * the two injected collaborators, so the methods need no call order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.db.dao.TournamentDao
import com.belvovia.belvovia.data.db.entity.TournamentListEntity
import com.belvovia.belvovia.data.network.model.TournamentNetwork
import com.belvovia.belvovia.data.network.model.TournamentSection
import com.belvovia.belvovia.data.network.model.request.ChangeParticipationTypeRequest
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.CheckCodeResponse
import com.belvovia.belvovia.data.network.model.response.ItemsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.data.network.service.TournamentService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeDataResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import com.google.gson.JsonElement
import java.util.Locale

/**
 * No method here uses both the service and the DAO, so network and storage paths stay separate.
 */
class TournamentRepository(
    private val tournamentService: TournamentService,
    private val tournamentDao: TournamentDao
) {

    suspend fun getTournaments(
        section: TournamentSection?,
        accessCode: String?
    ): Result<ItemsResponse<TournamentNetwork>> = makeApiCall {
        // A null section sends null for that parameter; otherwise the enum constant's name is
        // lowercased with the default locale, so a constant named OPEN goes out as "open".
        // accessCode is passed through as given, null included.
        analyzeDataResponse(
            tournamentService.getTournaments(
                section?.name?.lowercase(Locale.getDefault()),
                accessCode
            )
        )
    }

    suspend fun getTournamentDetailsV2(
        tournamentId: Int
    ): Result<TournamentDetailsResponse> = makeApiCall {
        // Details, registration and participation calls use analyzeResponse, while the list and
        // code check use analyzeDataResponse.
        analyzeResponse(
            tournamentService.getTournamentDetailsV2(tournamentId)
        )
    }

    suspend fun checkCode(
        code: String
    ): Result<CheckCodeResponse> = makeApiCall {
        analyzeDataResponse(
            tournamentService.checkCode(code)
        )
    }

    suspend fun registerForTournament(
        id: Int,
        body: RegisterTournamentRequest
    ): Result<JsonElement> = makeApiCall {
        analyzeResponse(
            tournamentService.registerForTournament(
                id,
                body
            )
        )
    }

    /**
     * Same arguments as registerForTournament but sent to the service's fan registration call.
     */
    suspend fun registerForTournamentFan(
        id: Int,
        body: RegisterTournamentRequest
    ): Result<JsonElement> = makeApiCall {
        analyzeResponse(
            tournamentService.registerForTournamentFan(
                id,
                body
            )
        )
    }

    suspend fun canRegisterForTournament(
        id: Int
    ): Result<JsonElement> = makeApiCall {
        analyzeResponse(
            tournamentService.canRegisterForTournament(id)
        )
    }

    suspend fun changeParticipationType(
        id: Int,
        currentVariant: String
    ): Result<JsonElement> = makeApiCall {
        // The bare variant string is wrapped in a ChangeParticipationTypeRequest to form the body.
        analyzeResponse(
            tournamentService.changeParticipationType(
                id,
                ChangeParticipationTypeRequest(currentVariant)
            )
        )
    }

    /**
     * Not wrapped in makeApiCall, so any exception from the DAO reaches the caller directly
     * instead of as a Result.
     */
    suspend fun insertTournamentListToDB(
        tournamentList: TournamentListEntity
    ) {
        tournamentDao.insertTournamentList(tournamentList)
    }

    /**
     * Passes the DAO's nullable result through unchanged, so callers must handle null.
     */
    suspend fun getTournamentListFromDB(
        id: String
    ): TournamentListEntity? = tournamentDao.getTournamentListById(id)
}
