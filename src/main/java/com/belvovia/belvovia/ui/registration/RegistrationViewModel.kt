/*
 * Runs the sign-up flow around one shared RegistrationInformation, which screens fill before
 * calling the actions here. register() sends that data, stores the email and the OTP step in
 * preferences and posts the code countdown. updateProfile() saves the profile, removes those
 * preference keys and uploads the avatar if upload data is given. Social sign-in goes through
 * trySignIn(); for VK, getVkontakteUserInfo() fetches the user data and passes it with the token
 * to RegistrationResultHandler. Results reach the UI through the LiveData fields, and network work
 * runs inside launchWithLoading from BaseViewModel.
 */
package com.belvovia.belvovia.ui.registration

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.local.model.RegistrationInformation
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.data.network.model.request.SaveProfileSettingsRequest
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.domain.usecase.AuthUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.domain.usecase.RegistrationUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.checkAndPost
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.auth.VKAccessToken
import com.yariksoffice.lingver.Lingver
import java.io.File

class RegistrationViewModel(
    private val loginUseCase: LoginUseCase,
    private val regUseCase: RegistrationUseCase,
    private val uploadAvatarUseCase: AuthUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
) : BaseViewModel() {

    /**
     * The id is what gets stored under REGISTRATION_INCOMPLETE_STEP; updateProfile writes -1,
     * which matches no step here.
     */
    enum class RegistrationIncompleteStep(val id: Int) {
        OTP(0),
        PROFILE(1);

        companion object
    }

    var registerTournamentRequest = RegisterTournamentRequest("free")

    var city: City? = null
    var isCityConfirmed: Boolean = false
    var cityId: Int? = null

    val signInSuccessfulLiveData by lazy { MutableLiveData<Boolean>() }
    val startVkRegistrationLiveData by lazy { SingleLiveEvent<Boolean>() }
    /**
     * Single-shot event, so one successful register() delivers the countdown seconds once.
     */
    val registrationOtpTimeLiveData by lazy { SingleLiveEvent<Int>() }
    val profileUpdatedLiveData by lazy { MutableLiveData(false) }

    /**
     * Mutable state read by register, updateProfile, trySignIn and uploadAvatar, so it must be
     * filled before those calls.
     */
    var registrationInformation: RegistrationInformation = RegistrationInformation()

    fun register() {
        launchWithLoading {
            val response = regUseCase(registrationInformation)
            when (response.isSuccessful) {
                true -> {
                    preferences.put(
                        "REGISTRATION_INCOMPLETE_EMAIL",
                        registrationInformation.userEmail
                    )
                    preferences.put(
                        "REGISTRATION_INCOMPLETE_STEP",
                        RegistrationIncompleteStep.OTP.id
                    )
                    // Falls back to 60 seconds when the body or its time is null.
                    registrationOtpTimeLiveData.value = response.body()?.time ?: 60
                }
                // Passes the raw error body text, or null when there is none.
                false -> showErrors(response.errorBody()?.string())
            }
        }
    }

    fun updateProfile(data: UploadFileData?) {
        launchWithLoading {
            // The language comes from the current Lingver locale, the distance type is fixed to km
            // and settings use their defaults.
            val result = updateProfileUseCase.updateProfile(
                SaveProfileRequest(
                    firstName = registrationInformation.userFirstName,
                    lastName = registrationInformation.userLastName,
                    birthday = registrationInformation.dateOfBirth,
                    genderId = registrationInformation.userGender,
                    height = registrationInformation.height,
                    weight = registrationInformation.weight,
                    email = registrationInformation.userEmail,
                    languageId = Lingver.getInstance().getLocale().language,
                    distanceType = "km",
                    settings = SaveProfileSettingsRequest()
                )
            )
            result
                .doOnSuccess {
                    // Clears both keys that register() stored.
                    preferences.put("REGISTRATION_INCOMPLETE_STEP", -1)
                    preferences.put("REGISTRATION_INCOMPLETE_EMAIL", null)
                    if (data != null) {
                        // The flag is set only after uploadAvatar reaches onDone, so the UI does
                        // not move on before the upload call returns.
                        uploadAvatar(data) { profileUpdatedLiveData.value = true }
                    } else {
                        profileUpdatedLiveData.value = true
                    }
                }
                .doOnError {
                    it.checkAndPost(errorMessageLiveData)
                }
        }
    }

    fun trySignIn() {
        launchWithLoading {
            // A missing provider or token is sent as an empty string, and the outcome is reported
            // only as true or false on signInSuccessfulLiveData.
            loginUseCase.socLogin(
                registrationInformation.userSocialProvider ?: "",
                registrationInformation.userSocialToken ?: ""
            )
                .doOnSuccess { signInSuccessfulLiveData.value = true }
                .doOnError { signInSuccessfulLiveData.value = false }
        }
    }

    fun getVkontakteUserInfo(vkAccessToken: VKAccessToken) {
        // A failure is only logged, so nothing is posted to the UI in that case.
        VK.execute(VkUserInfoRequest(), object : VKApiCallback<RegistrationInformation> {
            override fun success(result: RegistrationInformation) {
                RegistrationResultHandler(this@RegistrationViewModel, vkAccessToken).fillAndSignIn(result)
            }

            override fun fail(error: Exception) {
                Log.e("VKONTAKTE", error.message.toString())
            }
        })
    }

    // Uploads the picked or the social avatar, if one is set, then calls onDone.
    private suspend fun uploadAvatar(data: UploadFileData, onDone: () -> Unit) {
        // Uri.EMPTY means no avatar is set, so nothing is uploaded, but onDone still runs.
        if (registrationInformation.avatar != Uri.EMPTY) {
            // With a manual avatar the given UploadFileData is uploaded. Otherwise the avatar
            // Uri's path is read as a local file, and a null path skips the upload.
            if (registrationInformation.manualAvatar) {
                uploadAvatarUseCase.authRepository.uploadAvatar(data.toFile())
            } else {
                registrationInformation.avatar.path?.let { path ->
                    uploadAvatarUseCase.authRepository.uploadAvatar(File(path))
                }
            }
        }
        onDone()
    }
}
