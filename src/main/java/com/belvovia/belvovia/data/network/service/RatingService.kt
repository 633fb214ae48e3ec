/*
 * Declares the Retrofit calls for leaderboards: nomination summaries and per-nomination ratings
 * for events and challenges, the overall rating summary, team ratings, team and member score
 * statistics, and the age-category lookup. The summary calls return plain lists, while the rating
 * calls return paged results; both are driven by page and per_page. Event calls take extra filters
 * through a query map, whereas the challenge call names its nomination as a segment query
 * parameter.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingNominationsResponse
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.data.network.model.response.TeamRatingModel
import com.belvovia.core.data.network.PagingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RatingService {
	/**
	 * Every entry in options is appended as its own query parameter after page, per_page and id.
	 */
	@GET("v1/rating/rating/event-summary")
	@Headers("Authorization: required")
	suspend fun getTournamentsNominations(
		@Query("page") page: Int,
		@Query("per_page") perPage: Int,
		@Query("id") id: Int,
		@QueryMap options : Map<String, String>
	) : Response<List<RatingNominationsResponse>>

	/**
	 * scoreSpaces defaults to 1, so _f[ScoreSpaces]=1 is sent unless a caller passes another
	 * value; the same default appears on the challenge and team rating calls.
	 */
	@GET("v1/rating/rating/event")
	@Headers("Authorization: required")
	suspend fun getTournamentsRatingByNomination(
		@Query("page") page: Int,
		@Query("per_page") perPage: Int,
		@Query("id") tournamentId: Int,
		@QueryMap options : Map<String, String>,
		@Query("_f[ScoreSpaces]") scoreSpaces: Int = 1,
	): Response<PagingResponse<RatingModel>>

	@GET("v1/rating/rating/challenge-summary")
	@Headers("Authorization: required")
	suspend fun getChallengeNominations(
		@Query("page") page: Int,
		@Query("per_page") perPage: Int,
		@Query("id") id: Int
	): Response<List<RatingNominationsResponse>>

	/**
	 * Here the nomination is named by the segment parameter rather than by a query map.
	 */
	@GET("v1/rating/rating/challenge")
	@Headers("Authorization: required")
	suspend fun getChallengeRatingByNomination(
		@Query("page") page: Int,
		@Query("per_page") perPage: Int,
		@Query("id") challengeId: Int,
		@Query("segment") nominationId: Int,
		@Query("_f[ScoreSpaces]") scoreSpaces: Int = 1,
	): Response<PagingResponse<RatingModel>>

	/**
	 * search is not nullable, so the search parameter is always sent.
	 */
	@GET("v1/rating/rating/summary")
	@Headers("Authorization: required")
	suspend fun getRatingSummary(
		@Query("per_page") perPage: Int,
		@Query("page") page: Int,
		@Query("search") search: String,
	): Response<PagingResponse<RatingSummaryResponse>>

	@GET("v1/rating/rating/team")
	@Headers("Authorization: required")
	suspend fun getTeamRating(
		@Query("page") page: Int,
		@Query("per_page") perPage: Int,
		@Query("event_id") tournamentId: Int,
		@Query("team_id") teamId : Int,
		@Query("_f[ScoreSpaces]") scoreSpaces: Int = 1,
	): Response<PagingResponse<TeamRatingModel>>
	
	/**
	 * No paging parameters are sent, although the reply is still a paged type.
	 */
	@GET("v1/rating/rating/team-score")
	@Headers("Authorization: required")
	suspend fun getTeamStatistics(
		@Query("event_id") tournamentId: Int,
		@Query("team_id") teamId : Int
	): Response<PagingResponse<RatingStatistics>>

	@GET("v1/rating/rating/team-member-score")
	@Headers("Authorization: required")
	suspend fun getTeamMemberStatistics(
		@Query("event_id") tournamentId: Int,
		@Query("team_id") teamId : Int,
		@Query("user_id") userId : Int
	): Response<PagingResponse<RatingStatistics>>

	/**
	 * The leading slash resolves this path from the host root, and the reply is read as a plain
	 * string-to-string map.
	 */
	@GET("/v1/rating/age-category/")
	@Headers("Authorization: required")
	suspend fun getAgeCategories(): Response<Map<String, String>>
}
