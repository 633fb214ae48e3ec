/*
 * Declares the Retrofit calls for events: listing them by section or access code, fetching
 * details, checking an access code and registration eligibility, registering as a participant or
 * as a fan, and changing participation type. Each POST returns a raw JsonElement, which leaves
 * reading the reply to the caller. All calls carry the Authorization marker header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.TournamentNetwork
import com.belvovia.belvovia.data.network.model.request.ChangeParticipationTypeRequest
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.CheckCodeResponse
import com.belvovia.belvovia.data.network.model.response.ItemsResponse
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.core.data.network.DataResponse
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TournamentService {

	/**
	 * A null section or accessCode drops that query parameter from the request entirely, so both
	 * may be null to list without filters.
	 */
	@GET("/v1/event/index/")
	@Headers("Authorization: required")
	suspend fun getTournaments(
		@Query("section") section: String?,
		@Query("access_code") accessCode: String?
	): Response<DataResponse<ItemsResponse<TournamentNetwork>>>

	@GET("/v1/event/details/")
	@Headers("Authorization: required")
	suspend fun getTournamentDetailsV2(@Query("id") id: Int): Response<TournamentDetailsResponse>

	/**
	 * The code is sent as a query value and URL-encoded; the result comes wrapped in DataResponse.
	 */
	@GET("/v1/event/check-code/")
	@Headers("Authorization: required")
	suspend fun checkCode(@Query("access_code") code: String): Response<DataResponse<CheckCodeResponse>>

	@Headers("Authorization: required")
	@POST("/v1/event/{id}/can-register")
	suspend fun canRegisterForTournament(
		@Path("id") id: Int,
	): Response<JsonElement>

	/**
	 * The participant and fan registrations send the same request type and differ only in their
	 * endpoint.
	 */
	@Headers("Authorization: required")
	@POST("/v1/event/{id}/register/")
	suspend fun registerForTournament(
		@Path("id") id: Int,
		@Body request: RegisterTournamentRequest,
	): Response<JsonElement>

	@Headers("Authorization: required")
	@POST("/v1/event/{id}/register-fan/")
	suspend fun registerForTournamentFan(
		@Path("id") id: Int,
		@Body request: RegisterTournamentRequest,
	): Response<JsonElement>

	/**
	 * This path has no leading slash, so it resolves under the base URL's path, unlike the other
	 * event paths.
	 */
	@Headers("Authorization: required")
	@POST("v1/event/{id}/change-participation-type/")
	suspend fun changeParticipationType(
		@Path("id") id: Int,
		@Body currentVariant: ChangeParticipationTypeRequest,
	): Response<JsonElement>
}
