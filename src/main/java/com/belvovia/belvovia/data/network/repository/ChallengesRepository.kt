/*
 * Gives callers one suspend method per ChallengesService endpoint, each returning a Result. Every
 * method runs its service call inside makeApiCall and turns the reply into that Result with
 * analyzeResponse or analyzePagingResponse. The only field is the injected service, so the methods
 * share no other state and need no call order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.local.model.ChallengesRequestData
import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamIndicatorsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamStatsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTrackResponse
import com.belvovia.belvovia.data.network.service.ChallengesService
import com.belvovia.core.data.network.PagingResponse
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class ChallengesRepository(private val service: ChallengesService) {

    /**
     * Goes through analyzePagingResponse, so the caller gets a plain list of challenges rather
     * than the paging wrapper that getChallengeMemberTracks returns.
     */
    suspend fun getChallenges(data: ChallengesRequestData): Result<List<ChallengeResponse>> =
        makeApiCall {
            // The arguments are positional, so this order of page, user id, status and query must
            // match the order of the service's parameters.
            service.getChallenges(
                data.page, data.userId,
                data.status, data.query
            ).analyzePagingResponse()
        }

    suspend fun getChallengeDetails(id: Int): Result<ChallengeDetailsResponse> =
        makeApiCall { service.getChallengeDetails(id).analyzeResponse() }

    /**
     * Typed as Result<Any> because callers only check whether joining succeeded, not what the body
     * holds; leaveChallenge follows the same pattern.
     */
    suspend fun joinChallenge(id: Int): Result<Any> =
        makeApiCall { service.joinChallenge(id).analyzeResponse() }

    suspend fun leaveChallenge(id: Int): Result<Any> =
        makeApiCall { service.leaveChallenge(id).analyzeResponse() }

    suspend fun getChallengeTeamProgress(challengeId: Int, teamId: Int): Result<ChallengeTeam> =
        makeApiCall {
            service.getChallengeTeamProgress(challengeId, teamId).analyzeResponse()
        }

    /**
     * The nullable from and to bounds are passed on unchanged, so a null goes to the service as
     * is.
     */
    suspend fun getChallengeTeamIndicators(
        challengeId: Int,
        teamId: Int,
        page: Int,
        from: String?,
        to: String?
    ): Result<ChallengeTeamIndicatorsResponse> =
        makeApiCall {
            service.getChallengeTeamIndicators(challengeId, teamId, page, from, to)
                .analyzeResponse()
        }

    suspend fun getChallengeTeamStatistics(challengeId: Int, teamId: Int, from: String?, to: String?): Result<ChallengeTeamStatsResponse> =
        makeApiCall {
            service.getChallengeTeamStatistics(challengeId, teamId, from, to).analyzeResponse()
        }

    /**
     * Keeps the PagingResponse wrapper, unlike getChallenges, because it uses analyzeResponse
     * rather than analyzePagingResponse.
     */
    suspend fun getChallengeMemberTracks(challengeId: Int, userId: Int, page: Int): Result<PagingResponse<ChallengeTrackResponse>> =
        makeApiCall {
            service.getChallengeMemberTracks(challengeId, userId, page).analyzeResponse()
        }
}
