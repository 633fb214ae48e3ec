/*
 * Holds the comments screen's state and runs its network calls on the IO dispatcher, posting
 * results to LiveData. loadComments fetches one page at a time, guarded by isLoading, and advances
 * page only on success. Likes go through the throttled likeDelegate into like, which routes each
 * response to the comment or item LiveData by content type. Failures and upload outcomes are
 * reported as single events, so each is delivered once.
 */
package com.belvovia.belvovia.ui.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.throttleLatest
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import com.belvovia.belvovia.data.network.model.response.LikeResponse
import com.belvovia.belvovia.domain.model.CommentItem
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.usecase.CommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetCommentsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommentsViewModel(
    private val commentsUseCase: GetCommentsUseCase,
    private val uploadCommentUseCase: CommentsUseCase,
    private val likeUseCase: LikeUseCase,
    accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Blocks overlapping loads; it is cleared again on both success and error. The JVM setter is
     * named setIsLoading.
     */
    @set:JvmName("setIsLoading")
    var isLoading = false
    /**
     * Only ever set to false in this class, when a load fails.
     */
    var canLoadMore = false
    private var selectedIndex = -1
    /**
     * Pages start at 1. After a successful load of page 1 the next call asks for page 2; an error
     * leaves page unchanged, so a retry asks for the same page.
     */
    var page = 1
    var entityId = 0
    var entityType = ""
    var id = ""
    private var commentText = ""

    val likeItem = LikeItem()

    /**
     * Read once at construction; falls back to an empty string when no token is stored.
     */
    val authorizationToken = accountRepository.accessToken ?: ""

    val commentsErrorEvent = SingleLiveEvent<Boolean>()
    val likeErrorEvent = SingleLiveEvent<Boolean>()
    val uploadResultEvent = SingleLiveEvent<Boolean>()

    // Like requests are debounced by 300 ms
    val likeDelegate by lazy {
        throttleLatest(
            300L,
            viewModelScope,
            this::like
        )
    }


    /**
     * Uses its own id and entityType arguments, not the entityId and entityType properties, which
     * it does not update.
     */
    fun loadComments(id: Int, entityType: String) {
        if (!isLoading) {
            isLoading = true
            launchWithLoading(Dispatchers.IO) {
                when (val result = commentsUseCase(page, entityType, id)) {
                    is Result.Success -> {
                        page++
                        isLoading = false
                        commentsDelegate.postValue(result.data)
                    }
                    is Result.Error -> {
                        canLoadMore = false
                        isLoading = false
                        // Observers get an empty list on failure rather than no update at all.
                        commentsDelegate.postValue(emptyList())
                        commentsErrorEvent.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Sends a like for typeId; COMMENT responses reach likeLiveData, every other content type
     * reaches itemLikeLiveData, and any error fires likeErrorEvent.
     */
    private fun like(contentTypes: ContentTypes, typeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = likeUseCase.like(
                contentTypes,
                typeId
            )
            if (result is Result.Success) {
                if (contentTypes == ContentTypes.COMMENT) {
                    // postValue is needed because this runs off the main thread.
                    commentLikeDelegate.value.postValue(result.data)
                } else {
                    itemLikeDelegate.value.postValue(result.data)
                }
            } else if (result is Result.Error) {
                likeErrorEvent.postValue(true)
            }
        }
    }

    val commentsDelegate by lazy { MutableLiveData<List<CommentItem>?>() }


    /**
     * Although wrapped in lazy, .value is read on the next line during construction, so the
     * LiveData exists from init and is the same instance that like posts to.
     */
    private val commentLikeDelegate = lazy { MutableLiveData<LikeResponse?>() }
    val likeLiveData = commentLikeDelegate.value

    private val itemLikeDelegate = lazy { MutableLiveData<LikeResponse?>() }
    val itemLikeLiveData = itemLikeDelegate.value

    fun uploadComment(request: CommentItemRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = uploadCommentUseCase.uploadComment(request)
            if (result is Result.Success) {
                // True on success and false on error, so one observer handles both outcomes.
                uploadResultEvent.postValue(true)
            } else if (result is Result.Error) {
                uploadResultEvent.postValue(false)
            }
        }
    }

}
