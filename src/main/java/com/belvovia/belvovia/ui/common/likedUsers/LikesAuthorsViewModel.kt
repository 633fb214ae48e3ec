/*
 * Loads the users who liked an item through LikeUseCase and publishes the result in LiveData,
 * which LikesAuthorsBottomSheet observes.
 */
package com.belvovia.belvovia.ui.common.likedUsers

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.network.model.request.LikeRequest
import com.belvovia.belvovia.data.network.model.response.LikeAuthorUserResponse
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers

class LikesAuthorsViewModel(
    private val likesAuthorsUseCase: LikeUseCase
) : BaseViewModel() {
    private val _likeAuthorUserList by lazy { MutableLiveData<List<LikeAuthorUserResponse>>() }
    /**
     * This exposes the same mutable instance, so observers receive whatever is posted to it.
     */
    val likeAuthorUserList = _likeAuthorUserList

    fun getLikesAuthors(contentType: ContentTypes, eventId: String) {
        // The request runs on the IO dispatcher inside the base class's loading wrapper.
        launchWithLoading(Dispatchers.IO) {
            val response =
                likesAuthorsUseCase.getLikesAuthorsList(
                    LikeRequest(
                        type = contentType.title,
                        id = eventId
                    )
                )
            if (response is Result.Success) {
                // postValue is needed because this code runs off the main thread.
                _likeAuthorUserList.postValue(response.data)
            } else if (response is Result.Error) {
                // On an error an empty list is posted, which the bottom sheet ignores. Any other
                // result kind posts nothing.
                _likeAuthorUserList.postValue(ArrayList())
            }
        }
    }
}
