/*
 * Declares the calls for an event's teams: paged listing, creating, editing, switching to another
 * team and fetching one team's members. Every path is scoped under the event id, and none of them
 * carries the Authorization marker header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.TeamIdRequest
import com.belvovia.belvovia.data.network.model.request.TeamRequest
import com.belvovia.belvovia.data.network.model.response.TournamentTeamMembersResponse
import com.belvovia.belvovia.data.network.model.response.TournamentTeamResponse
import com.belvovia.core.data.network.PagingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TournamentTeamsService {

	/**
	 * A null leagueId omits league_id from the query, while page is always sent.
	 */
	@GET("/v1/event/{event_id}/teams")
	suspend fun getTeams(
		@Path("event_id") eventId: Int,
		@Query("league_id") leagueId: Int?,
		@Query("page") page: Int,
	): Response<PagingResponse<TournamentTeamResponse>>

	/**
	 * The created team is not parsed; the raw ResponseBody is returned.
	 */
	@POST("/v1/event/{event_id}/teams")
	suspend fun addTeam(
		@Path("event_id") eventId: Int,
		@Body addTeamRequest: TeamRequest
	): Response<ResponseBody>

	@PATCH("/v1/event/{event_id}/teams/{id}")
	suspend fun editTeam(
		@Path("event_id") eventId: Int,
		@Path("id") teamId: Int,
		@Body teamRequest: TeamRequest
	): Response<TournamentTeamResponse>

	/**
	 * The target team id travels in the body here, not in the path as in editTeam and
	 * getTeamDetails.
	 */
	@POST("/v1/event/{event_id}/teams/change")
	suspend fun changeTeam(
		@Path("event_id") eventId: Int,
		@Body teamIdRequest: TeamIdRequest
	): Response<TournamentTeamResponse>

	@GET("/v1/event/{event_id}/teams/{id}")
	suspend fun getTeamDetails(
		@Path("event_id") eventId: Int,
		@Path("id") teamId: Int
	): Response<TournamentTeamMembersResponse>

}
