/*
 * Backs the settings screen by saving profile edits, uploading a compressed avatar, reloading the
 * profile from the network into the account repository's profileLiveData, and exposing theme
 * choices. A save reports its outcome through profileUpdated. A successful save with image data
 * continues into the avatar upload, which then calls getProfile. The color mode is read once from
 * shared preferences, and a mediator turns each change into selectable items.
 */
package com.belvovia.belvovia.ui.settings

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.SaveProfileRequest
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.AuthUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import compression.Compressor
import kotlinx.coroutines.Dispatchers
import selection.SelectionItem

class SettingsViewModel(
    accountRepository: AccountRepository,
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val updateProfileUseCase: ProfileUseCase,
    private val uploadAvatarUseCase: AuthUseCase,
    val sharedPref: SharedPrefsHelper,
) : BaseViewModel() {

    val profileLiveData = accountRepository.profileLiveData
    private val _profileUpdated by lazy { MutableLiveData<Boolean>() }
    val profileUpdated: MutableLiveData<Boolean> get() = _profileUpdated
    var hideRoutes = false
    var profileLoaded = false

    var profile: Profile? = null

    /**
     * Calls the use case's repository directly. On success it hands the avatar work to
     * uploadAvatar's own launchWithLoading block before posting true. An error result posts false
     * and skips the avatar.
     */
    fun saveProfile(request: SaveProfileRequest, profileImageData: UploadFileData?) {
        launchWithLoading(Dispatchers.IO) {
            val result = updateProfileUseCase.repository.updateProfile(request)
            when (result) {
                is Result.Success -> {
                    profileImageData?.let {
                        uploadAvatar(it)
                    }
                    _profileUpdated.postValue(true)
                }
                is Result.Error -> {
                    _profileUpdated.postValue(false)
                }
            }
        }
    }

    /**
     * Reads only from the network. A success with null data and any error are both dropped, so
     * profileLiveData keeps its last value.
     */
    fun getProfile() {
        launchWithLoading(Dispatchers.IO) {
            val result = getMyProfileUseCase(DataRequestType.NETWORK)
            when (result) {
                is Result.Success -> {
                    result.data?.let { profileLiveData.postValue(it) }
                }
                is Result.Error -> {}
            }
        }
    }

    private fun uploadAvatar(
        uploadFileData: UploadFileData
    ) {
        launchWithLoading(Dispatchers.IO) {
            val uploadFile = Compressor.compress(uploadFileData.toFile())
            // If compression returns null, nothing is uploaded.
            uploadFile?.let {
                uploadAvatarUseCase.repository.uploadAvatar(it)
            }
            // The profile is reloaded even when no file was uploaded
            getProfile()
        }
    }

    val colorModeLiveData = run {
        // A missing value becomes null and then AUTO. A stored value that is not an Int makes this
        // cast throw.
        val value = sharedPref.getValue("DARK_LIGHT_AUTO_THEME") as Int?
        MutableLiveData(ColorMode.fromId(value))
    }

    /**
     * Rebuilds the whole option list on every colorModeLiveData change. For example, selecting
     * DARK (id 2) marks only DARK as selected, and LIGHT and AUTO as not.
     */
    val colorModesLiveData =
        MediatorLiveData<List<SelectionItem>>().apply {
            addSource(colorModeLiveData) { selectedMode ->
                val displayItems = ColorMode.entries.map {
                    SelectionItem(
                        id = it.id,
                        isSelected = selectedMode?.id == it.id,
                        titleRes = it.label,
                    )
                }
                setValue(displayItems)
            }
        }

    enum class ColorMode(
        val id: Int,
        @StringRes val label: Int,
    ) {
        LIGHT(1, R.string.setting_bottomsheet_daylight),
        DARK(2, R.string.setting_bottomsheet_dark),
        AUTO(-1, R.string.setting_bottomsheet_auto);

        companion object {
            /**
             * Null and unknown ids fall back to AUTO. For example, fromId(3) and fromId(null)
             * return AUTO, and fromId(-1) matches AUTO directly.
             */
            fun fromId(value: Int?): ColorMode = entries.find {
                value != null && it.id == value
            } ?: AUTO
        }
    }
}
