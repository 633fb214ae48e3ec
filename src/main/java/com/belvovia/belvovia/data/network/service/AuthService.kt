/*
 * Declares the authentication endpoints: login, registration, email confirmation by code, password
 * reset, logout, password change, avatar upload and email resend. Password reset takes three calls
 * in order. requestPasswordResetCode sends a code, checkPasswordResetCode exchanges that code for
 * a TokenResponse, and resetPassword then sets the new password. Paths start with a slash, so
 * Retrofit resolves them from the host root and drops any path in the base URL. Only calls marked
 * with the fixed Authorization header are meant for a signed-in user.
 */
package com.belvovia.belvovia.data.network.service

import com.belvovia.belvovia.data.network.model.request.ChangePasswordRequest
import com.belvovia.belvovia.data.network.model.request.ConfirmOtpRequest
import com.belvovia.belvovia.data.network.model.request.LoginRequest
import com.belvovia.belvovia.data.network.model.request.RegistrationRequest
import com.belvovia.belvovia.data.network.model.request.ResetPasswordRequest
import com.belvovia.belvovia.data.network.model.request.SendOtpRequest
import com.belvovia.belvovia.data.network.model.request.SocialLoginRequest
import com.belvovia.belvovia.data.network.model.response.AuthResponse
import com.belvovia.belvovia.data.network.model.response.OtpSentResponse
import com.belvovia.belvovia.data.network.model.response.RegistrationValidationResponse
import com.belvovia.belvovia.data.network.model.response.TokenResponse
import com.google.gson.JsonElement
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthService {

    @POST("/v1/auth/login/")
    suspend fun login(
        @Body loginRequest: LoginRequest,
    ): Response<AuthResponse>

    /**
     * Posts to the same login endpoint as login, differing only in the request body type. The
     * server must tell the two apart by the body's contents.
     */
    @POST("/v1/auth/login/")
    suspend fun socLogin(
        @Body loginRequest: SocialLoginRequest,
    ): Response<AuthResponse>

    /**
     * The language header is sent on every registration, and the caller must supply its value.
     */
    @POST("/v1/auth/register/")
    suspend fun register(
        @Body registrationRequest: RegistrationRequest,
        @Header("language") language: String,
    ): Response<AuthResponse>

    @POST("/v1/auth/validate")
    suspend fun validateRegistrationData(@Body registrationRequest: RegistrationRequest): Response<RegistrationValidationResponse>

    @POST("/v1/auth/send-confirm-email-by-code/")
    suspend fun sendOtp(@Body request: SendOtpRequest): Response<OtpSentResponse>

    /**
     * Returns the confirmation result as an untyped Gson JsonElement, so callers must read the
     * fields by name.
     */
    @POST("/v1/auth/confirm-email-by-code/")
    suspend fun confirmOtp(@Body request: ConfirmOtpRequest): Response<JsonElement>

    @POST("/v1/auth/request-password-reset-code/")
    suspend fun requestPasswordResetCode(@Body request: SendOtpRequest): Response<ResponseBody>

    @POST("/v1/auth/check-password-reset-code/")
    suspend fun checkPasswordResetCode(@Body request: ConfirmOtpRequest): Response<TokenResponse>

    @POST("/v1/auth/reset-password/")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResponseBody>

    /**
     * Declares no Response wrapper. Retrofit therefore throws HttpException on a non-2xx status
     * instead of returning it.
     */
    @GET("/v1/auth/logout/")
    @Headers("Authorization: required")
    suspend fun logout()

    /**
     * Shares its endpoint with changePassword. This variant returns the raw body and status, and
     * the other throws on failure.
     */
    @POST("/v1/auth/change-password/")
    @Headers("Authorization: required")
    suspend fun changePass(@Body changePasswordRequest: ChangePasswordRequest): Response<ResponseBody>

    @POST("/v1/auth/change-password/")
    @Headers("Authorization: required")
    suspend fun changePassword(@Body changePasswordRequest: ChangePasswordRequest)

    /**
     * Sends a multipart request whose only part is the given file. The part's name and content
     * type come from how the caller built the MultipartBody.Part.
     */
    @Multipart
    @POST("/v1/avatar/upload/")
    @Headers("Authorization: required")
    suspend fun uploadAvatar(
        @Part file: MultipartBody.Part,
    ): Response<ResponseBody>

    /**
     * The success body is decoded as a flat map of string keys to string values.
     */
    @GET("/v1/auth/send-confirm-email/")
    @Headers("Authorization: required")
    suspend fun sendEmail(): Response<Map<String, String>>

}
