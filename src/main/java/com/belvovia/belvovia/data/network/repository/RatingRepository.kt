/*
 * Wraps each RatingService endpoint for ratings, nominations, team ratings and statistics in a
 * suspend function that returns a Result. Every call runs inside makeApiCall, and the service
 * response goes to analyzeResponse, or to analyzePagingResponse for the two statistics methods.
 * Paged methods take the caller's page number and always send the shared PAGE_SIZE, so a caller
 * loading further pages only changes page.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.data.network.model.response.TeamRatingModel
import com.belvovia.belvovia.data.network.service.RatingService
import com.belvovia.core.data.network.PagingResponse
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class RatingRepository(private val service: RatingService) {

    suspend fun getRatingSummary(page: Int): Result<PagingResponse<RatingSummaryResponse>> {
        // Only the page number varies here; page size is fixed and the third argument is always
        // empty.
        return makeApiCall { analyzeResponse(service.getRatingSummary(PAGE_SIZE, page, "")) }
    }

    /**
     * The options map is forwarded unchanged to the service. The result is a plain List, so no
     * paging data reaches the caller even though a page is requested.
     */
    suspend fun getTournamentsNominations(
        tournamentId: Int,
        options: Map<String, String>,
        page: Int
    ): Result<List<RatingNominationsResponse>> {
        return makeApiCall {
            analyzeResponse(
                service.getTournamentsNominations(
                    page = page,
                    perPage = PAGE_SIZE,
                    id = tournamentId,
                    options = options
                )
            )
        }
    }

    /**
     * Takes the same inputs as getTournamentsNominations but returns a PagingResponse of
     * RatingModel, so the caller gets paging data along with the entries.
     */
    suspend fun getTournamentRatingByNomination(
        tournamentId: Int,
        options: Map<String, String>,
        page: Int
    ): Result<PagingResponse<RatingModel>> {
        return makeApiCall {
            analyzeResponse(
                service.getTournamentsRatingByNomination(
                    page = page,
                    perPage = PAGE_SIZE,
                    tournamentId = tournamentId,
                    options = options
                )
            )
        }
    }

    /**
     * The service arguments here are passed by position, not by name, so their order must match
     * the service signature: page, page size, challenge id, then nomination id.
     */
    suspend fun getChallengeRatingByNomination(
        challengeId: Int,
        nominationId: Int,
        page: Int
    ): Result<PagingResponse<RatingModel>> {
        return makeApiCall {
            analyzeResponse(
                service.getChallengeRatingByNomination(
                    page,
                    PAGE_SIZE,
                    challengeId,
                    nominationId
                )
            )
        }
    }

    suspend fun getChallengeNominations(
        challengeId: Int,
        page: Int
    ): Result<List<RatingNominationsResponse>> {
        return makeApiCall {
            analyzeResponse(service.getChallengeNominations(perPage = PAGE_SIZE, page = page, id = challengeId))
        }
    }

    suspend fun getTeamRating(
        tournamentId: Int,
        teamId: Int,
        page: Int
    ): Result<PagingResponse<TeamRatingModel>> {
        return makeApiCall {
            analyzeResponse(
                service.getTeamRating(
                    page = page,
                    perPage = PAGE_SIZE,
                    tournamentId = tournamentId,
                    teamId = teamId
                )
            )
        }
    }

    /**
     * This request is not paged: no page or size is sent, and the result is a map of string keys
     * to string values.
     */
    suspend fun getAgeCategories(): Result<Map<String, String>> {
        return makeApiCall { analyzeResponse(service.getAgeCategories()) }
    }

    /**
     * No page or size is sent here, and the result goes through analyzePagingResponse rather than
     * analyzeResponse, which yields the List the method returns.
     */
    suspend fun getTeamStatistics(
        tournamentId: Int,
        teamId: Int
    ): Result<List<RatingStatistics>> {
        return makeApiCall {
            analyzePagingResponse(service.getTeamStatistics(tournamentId, teamId))
        }
    }

    suspend fun getTeamMemberStatistics(
        tournamentId: Int,
        teamId: Int,
        userId: Int
    ): Result<List<RatingStatistics>> {
        return makeApiCall {
            analyzePagingResponse(
                service.getTeamMemberStatistics(
                    tournamentId = tournamentId,
                    teamId = teamId,
                    userId = userId
                )
            )
        }
    }


    private companion object {
        /**
         * Shared by every paged request in this class, so changing it changes the page size of all
         * of them at once.
         */
        const val PAGE_SIZE = 20
    }
}
