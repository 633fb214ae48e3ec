/*
 * Wraps the authentication endpoints of AuthService: registration, login, one-time codes, password
 * reset and change, and avatar upload. Most methods run the service call inside makeApiCall and
 * pass the Retrofit Response through analyzeResponse, so callers get a Result instead of a raw
 * response. register and uploadAvatar skip that wrapping and return the Response itself, so their
 * callers must check status and body themselves. The class keeps no state of its own beyond the
 * injected service.
 */
package com.belvovia.belvovia.data.network.repository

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
import com.belvovia.belvovia.data.network.service.AuthService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall
import com.google.gson.JsonElement
import com.yariksoffice.lingver.Lingver

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Each method builds its request object from plain arguments and makes exactly one service call.
 */
class AuthRepository(private val authService: AuthService) {

    // The app's current language is sent along with the registration data
    suspend fun register(registrationRequest: RegistrationRequest): Response<AuthResponse> =
        authService.register(registrationRequest, Lingver.getInstance().getLocale().language)

    /**
     * Sends the same RegistrationRequest type that register uses, but to the validation endpoint,
     * wrapped in a Result.
     */
    suspend fun validate(registrationRequest: RegistrationRequest): Result<RegistrationValidationResponse> =
        makeApiCall {
            analyzeResponse(authService.validateRegistrationData(registrationRequest))
        }

    /**
     * LoginRequest is built from positional arguments, with its third and fourth arguments always
     * null on this path.
     */
    suspend fun login(email: String, password: String): Result<AuthResponse> =
        makeApiCall {
            analyzeResponse(
                authService.login(
                    LoginRequest(
                        email,
                        password,
                        null,
                        null
                    )
                )
            )
        }

    /**
     * The token and provider strings are passed through unchanged.
     */
    suspend fun socialLogin(token: String, provider: String): Result<AuthResponse> =
        makeApiCall {
            analyzeResponse(
                authService.socLogin(
                    SocialLoginRequest(
                        token = token,
                        provider = provider
                    )
                )
            )
        }

    suspend fun sendOtp(email: String): Result<OtpSentResponse> =
        makeApiCall {
            analyzeResponse(authService.sendOtp(SendOtpRequest(email)))
        }

    /**
     * The body comes back as an untyped JsonElement, so callers must read any fields themselves.
     */
    suspend fun confirmOtp(email: String, otp: String): Result<JsonElement> =
        makeApiCall {
            analyzeResponse(authService.confirmOtp(ConfirmOtpRequest(email, otp)))
        }

    suspend fun sendEmail(): Result<Map<String, String>> =
        makeApiCall {
            analyzeResponse(authService.sendEmail())
        }

    /**
     * This reuses the OTP request type, so it carries only the email.
     */
    suspend fun requestPasswordResetCode(email: String): Result<ResponseBody> =
        makeApiCall {
            analyzeResponse(authService.requestPasswordResetCode(SendOtpRequest(email)))
        }

    /**
     * This is the only call here that returns a TokenResponse, while resetPassword takes a token
     * string.
     */
    suspend fun checkPasswordResetCode(email: String, otp: String): Result<TokenResponse> =
        makeApiCall {
            analyzeResponse(authService.checkPasswordResetCode(ConfirmOtpRequest(email, otp)))
        }

    /**
     * The same password fills both password and passwordConfirm, so these two fields always match
     * when sent.
     */
    suspend fun resetPassword(token: String, password: String): Result<ResponseBody> =
        makeApiCall {
            analyzeResponse(
                authService.resetPassword(
                    ResetPasswordRequest(
                        token = token,
                        password = password,
                        passwordConfirm = password
                    )
                )
            )
        }

    /**
     * The caller's ChangePasswordRequest is forwarded as given, with nothing filled in here.
     */
    suspend fun changePass(changePasswordRequest: ChangePasswordRequest): Result<ResponseBody> =
        makeApiCall {
            analyzeResponse(authService.changePass(changePasswordRequest))
        }

    suspend fun uploadAvatar(file: File): Response<ResponseBody> {
        // The multipart field is named "image" and keeps the file's own name. No media type is
        // given to asRequestBody, so the part carries no content type.
        val body = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody())
        return authService.uploadAvatar(body)
    }
}
