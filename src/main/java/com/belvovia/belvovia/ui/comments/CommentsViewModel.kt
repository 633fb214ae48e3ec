package com.belvovia.belvovia.ui.comments

import androidx.lifecycle.N_2
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.debounce
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.CommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetCommentsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.L
import kotlinx.coroutines.launch

/**
 * Results reach the UI through the live data and one-shot events below rather than return values.
 */
class CommentsViewModel(
    private val commentsUseCase: GetCommentsUseCase,
    private val uploadCommentUseCase: CommentsUseCase,
    private val likeUseCase: LikeUseCase,
    accountRepository: AccountRepository
) : BaseViewModel() {

    private var isLoading = false
    private var canLoadMore = false
    private var selectedIndex = -1
    private var page = 1
    private var entityId = ""
    private var commentText = ""

    private val likeItem = LikeItem()

    val accessToken = accountRepository.accessToken ?: ""

    val commentsErrorEvent = SingleLiveEvent<Boolean>()
    val likeErrorEvent = SingleLiveEvent<Boolean>()
    val uploadResultEvent = SingleLiveEvent<Boolean>()

    // Like requests are debounced by 300 ms
    private val likeDelegate = lazy {
        debounce(
            300L,
            viewModelScope,
            ::like
        )
    }


    fun getComments(id: Int, entityType: String) {
        // Only one page request runs at a time; calls made while one is in flight are dropped, not
        // queued.
        if (!isLoading) {
            isLoading = true
            launchWithLoading(L.b) {
                when (val result = commentsUseCase(page, entityType, id)) {
                    is Result.Success -> {
                        // The page advances only on success, so a failed page is requested again
                        // on the next call.
                        page++
                        isLoading = false
                        commentsDelegate.value.k(result.data)
                    }
                    is Result.Error -> {
                        // On error an empty list is still posted so observers stop waiting, and
                        // the error event fires separately.
                        canLoadMore = false
                        isLoading = false
                        commentsDelegate.value.k(emptyList<Any?>())
                        commentsErrorEvent.k(true)
                    }
                }
            }
        }
    }

    /**
     * COMMENT results go to commentLikeLiveData; every other content type goes to
     * itemLikeLiveData.
     */
    private fun like(contentTypes: ContentTypes, typeId: String) {
        viewModelScope.launch(L.b) {
            val result = likeUseCase.like(
                contentTypes,
                typeId
            )
            if (result is Result.Success) {
                if (contentTypes == ContentTypes.COMMENT) {
                    commentLikeDelegate.value.k(result.data)
                } else {
                    itemLikeDelegate.value.k(result.data)
                }
            } else if (result is Result.Error) {
                likeErrorEvent.k(true)
            }
        }
    }

    private val commentsDelegate = lazy { N_2<Any?>() }


    private val commentLikeDelegate = lazy { N_2<Any?>() }
    /**
     * Reading value here creates the holder during construction, so observers always get the same
     * instance.
     */
    val commentLikeLiveData = commentLikeDelegate.value

    private val itemLikeDelegate = lazy { N_2<Any?>() }
    val itemLikeLiveData = itemLikeDelegate.value

    /**
     * Posts true on success and false on error; any other result posts nothing.
     */
    fun uploadComment(request: CommentItemRequest) {
        viewModelScope.launch(L.b) {
            val result = uploadCommentUseCase.uploadComment(request)
            if (result is Result.Success) {
                uploadResultEvent.k(true)
            } else if (result is Result.Error) {
                uploadResultEvent.k(false)
            }
        }
    }

}
