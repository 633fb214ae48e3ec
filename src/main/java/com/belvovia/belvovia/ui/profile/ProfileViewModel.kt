/*
 * Backs a profile screen. Each public method runs one use-case or repository call inside
 * launchWithLoading, writes the successful data into one of the four LiveData fields, and passes
 * any error to handleErrorShowing. The profile field holds whichever profile loaded last, either
 * the signed-in user's or the one for a given id. Only the id-based load sets isMyProfile, by
 * comparing the id with localUserId. Friend actions update the profile after they succeed: adding
 * a friend changes the loaded profile in place, and deleting one reloads it.
 */
package com.belvovia.belvovia.ui.profile

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.data.network.model.response.SportCategoryResponse
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetSportCategoriesUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result

class ProfileViewModel(
    private val getMyProfileUseCase: GetMyProfileUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val friendsRepository: FriendsRepository,
    private val getSportCategoriesUseCase: GetSportCategoriesUseCase
) : BaseViewModel() {

    /*
        Live data
     */

    val profile: MutableLiveData<Profile> by lazy {
        MutableLiveData<Profile>()
    }

    val isMyProfile: MutableLiveData<Boolean> by lazy{
        // Starts as null, so observers can tell "not known yet" apart from false until
        // getProfile(id) runs.
        MutableLiveData<Boolean>(null)
    }

    val friendsLiveData: MutableLiveData<List<ProfileResponse>?> by lazy{
        MutableLiveData<List<ProfileResponse>?>()
    }

    val sportCategories: MutableLiveData<List<SportCategoryResponse>?> by lazy{
        MutableLiveData<List<SportCategoryResponse>?>()
    }

    /*
        Methods
     */

    var userId: Int? = null

    fun getProfile(id: Int) {
        // Set before the request starts, so it reflects the requested id even if the load then
        // fails.
        isMyProfile.value = localUserId == id
        launchWithLoading {
            getProfileUseCase.invoke(id)
                .doOnSuccess {
                    profile.value = it.data
                }.doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }

    fun getProfile() {
        launchWithLoading {
            getMyProfileUseCase.invoke(DataRequestType.NETWORK)
                .doOnSuccess {
                    profile.value = it.data
                }.doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }

    fun addFriend(id: Int) {
        launchWithLoading {
            friendsRepository.addFriend(id)
                .doOnSuccess {
                    // If no profile is loaded yet, the success is not shown anywhere. Otherwise a
                    // copy with friendRequest = true replaces the value so observers are notified.
                    profile.value?.let { current ->
                        profile.value = current.copy(friendRequest = true)
                    }
                }
                .doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }

    fun deleteFriend(id: Int) {
        launchWithLoading {
            friendsRepository.deleteFriend(id)
                .doOnSuccess {
                    // Reloading through getProfile(id) also recomputes isMyProfile for that id and
                    // starts a second loading call.
                    getProfile(id)
                }.doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }

    fun getFriends(friendId: Int?) {
        launchWithLoading {
            // A null friendId loads the local user's own list. The second argument to getFriends
            // is always passed as 0.
            val userId = friendId ?: localUserId
            friendsRepository.getFriends(userId, 0)
                .doOnSuccess {
                    friendsLiveData.value = it.data
                }
                .doOnError {
                    handleErrorShowing(it.error)
                }
        }
    }

    fun getSportCategories() {
        launchWithLoading {
            // Goes straight to the repository exposed by the use case and matches the Result
            // itself instead of using doOnSuccess and doOnError.
            when (val result = getSportCategoriesUseCase.sportCategoryRepository.getSportCategories()) {
                is Result.Success -> {
                    sportCategories.value = result.data
                }
                is Result.Error -> handleErrorShowing(result.error)
            }
        }
    }
}
