/*
 * Declares the challenge calls: a filtered, paged challenge list, single-challenge details, and
 * joining and leaving. It also covers per-team statistics, indicators and progress, and a member's
 * tracks inside a challenge. Team and member calls take the challenge id together with a team or
 * user id, both placed in the path. Optional from and to strings narrow statistics and indicators
 * to a range, and are left out of the URL when null.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.ChallengeDetailsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeam
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamIndicatorsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTeamStatsResponse
import com.belvovia.belvovia.data.network.model.response.ChallengeTrackResponse
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChallengesService {

    /**
     * Null page, user or status values are omitted from the query. sort is non-null and always
     * sent.
     */
    @GET("/v1/challenge/")
    suspend fun getChallenges(
        @Query("page")
        page: Int?,
        @Query("user")
        userId: Int?,
        @Query("status")
        status: String?,
        @Query("sort")
        sort: String,
    ): Response<PagingResponse<ChallengeResponse>>

    @GET("/v1/challenge/{id}")
    suspend fun getChallengeDetails(
        @Path("id") id: Int,
    ): Response<ChallengeDetailsResponse>

    /**
     * The success body is decoded into an untyped Any, so callers can rely only on the status
     * code. leaveChallenge below does the same.
     */
    @POST("/v1/challenge/{id}/join")
    suspend fun joinChallenge(
        @Path("id") id: Int,
    ): Response<Any>

    @POST("/v1/challenge/{id}/leave")
    suspend fun leaveChallenge(
        @Path("id") id: Int,
    ): Response<Any>

    /**
     * The team paths lack a leading slash and resolve relative to the base URL's path, unlike the
     * rooted challenge paths above.
     */
    @GET("v1/challenge/{id}/teams/{teamId}/stats")
    suspend fun getChallengeTeamStatistics(
        @Path("id") challengeId: Int,
        @Path("teamId") teamId: Int,
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): Response<ChallengeTeamStatsResponse>

    /**
     * page is required here, while the date range stays optional.
     */
    @GET("v1/challenge/{id}/teams/{teamId}/indicators")
    suspend fun getChallengeTeamIndicators(
        @Path("id") challengeId: Int,
        @Path("teamId") teamId: Int,
        @Query("page") page: Int,
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): Response<ChallengeTeamIndicatorsResponse>

    @GET("v1/challenge/{id}/teams/{teamId}")
    suspend fun getChallengeTeamProgress(
        @Path("id") challengeId: Int,
        @Path("teamId") teamId: Int,
    ): Response<ChallengeTeam>

    /**
     * Pages through one member's tracks within the challenge; page is always sent.
     */
    @GET("v1/challenge/{id}/members/{userId}/tracks")
    suspend fun getChallengeMemberTracks(
        @Path("id") challengeId: Int,
        @Path("userId") userId: Int,
        @Query("page") page: Int,
    ): Response<PagingResponse<ChallengeTrackResponse>>

}
