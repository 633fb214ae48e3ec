/*
 * Declares the Retrofit calls for the current user's profile and other users' profiles by id,
 * transaction history and achievements. deleteProfile and deleteProfileConfirm hit separate delete
 * and confirm-delete endpoints, and only the second sends a DeleteProfileRequest body. List calls
 * are paged through a page query parameter, and every call carries the Authorization marker
 * header.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.DeleteProfileRequest
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.data.network.model.response.AchievementResponse
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.data.network.model.response.TransactionResponse
import com.belvovia.core.data.network.PagingResponse
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileService {

    /**
     * The reply is kept as a raw JsonElement, so no fixed model is parsed from it.
     */
    @Headers("Authorization: required")
    @PATCH("v1/profile")
    suspend fun updateProfile(@Body saveProfileRequest: SaveProfileRequest): Response<JsonElement>

    @GET("v1/profile/get/")
    @Headers("Authorization: required")
    suspend fun getMyProfile(): Response<ProfileResponse>

    @GET("v1/profile/{id}")
    @Headers("Authorization: required")
    suspend fun getProfile(@Path("id") id: Int): Response<ProfileResponse>

    /**
     * Typed as Any, so the body has no model and callers act on the status.
     */
    @POST("v1/profile/delete")
    @Headers("Authorization: required")
    suspend fun deleteProfile(): Response<Any>

    @POST("v1/profile/confirm-delete")
    @Headers("Authorization: required")
    suspend fun deleteProfileConfirm(@Body request : DeleteProfileRequest): Response<Any>

    /**
     * Unlike the other profile paths, this one has a leading slash and resolves from the host
     * root.
     */
    @GET("/v1/profile/transactions")
    @Headers("Authorization: required")
    suspend fun getTransactions(@Query("page") page: Int): Response<PagingResponse<TransactionResponse>>

    @GET("v1/profile/achievements")
    @Headers("Authorization: required")
    suspend fun getMyAchievements(@Query("page") page: Int): Response<PagingResponse<AchievementResponse>>

    /**
     * Pages the same achievement list as getMyAchievements, but for the profile whose id is placed
     * in the path.
     */
    @GET("v1/profile/achievements/{id}")
    @Headers("Authorization: required")
    suspend fun getAchievements(@Path("id") id: Int, @Query("page") page: Int): Response<PagingResponse<AchievementResponse>>

}
