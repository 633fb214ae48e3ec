package com.belvovia.belvovia.ui.me_plus

import androidx.compose.foundation.layout.x0_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.debounce
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.repository.ComplaintRepository
import com.belvovia.belvovia.data.network.repository.DailyActivityRepository
import com.belvovia.belvovia.data.network.repository.FeedRepository
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.usecase.GetFeedUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class MePlusViewModel(
    private val feedUseCase: GetFeedUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    private val likeUseCase: LikeUseCase,
    private val feedRepository: FeedRepository,
    private val friendsRepository: FriendsRepository,
    private val complaintRepository: ComplaintRepository,
    private val dailyActivityRepository: DailyActivityRepository,
    private val sharedPref: SharedPrefsHelper,
    accountRepository: AccountRepository
) : BaseViewModel() {

    private val sportsLiveData by lazy { MutableLiveData<List<Any>>(mutableListOf()) }
    val filtersEnabledLiveData by lazy { MutableLiveData<Boolean>() }
    val commentInfoLiveData by lazy { MutableLiveData<Any>() }
    val showRequestSent by lazy { MutableLiveData<Boolean>() }
    val showSnack by lazy { MutableLiveData<Int>() }
    val likeSuccess by lazy { MutableLiveData<String>() }
    val navigateToTracker by lazy { MutableLiveData<String>() }
    val navigateToFriends by lazy { MutableLiveData<Boolean>() }
    val shouldStartFitLiveData by lazy { MutableLiveData<Boolean>() }
    val navigateToManualTraining by lazy { MutableLiveData<Boolean>() }
    val navigateToTournamentDetails by lazy { MutableLiveData<String>() }
    val complaintSuccessLivedata by lazy { MutableLiveData<Boolean>() }

    // Combines the daily progress widget with the feed items
    val fullFeedUiLiveData by lazy {
        // Daily progress comes first, then the feed items. A null progress value is dropped by
        // listOfNotNull, and each source reads the other's current value, so either one changing
        // rebuilds the whole list.
        MediatorLiveData<List<Any>>().apply {
            addSource(feedUiLiveData) { feed ->
                value = listOfNotNull(feedDailyProgressLiveData.value) + feed.orEmpty()
            }
            addSource(feedDailyProgressLiveData) { progress ->
                value = listOfNotNull(progress) + feedUiLiveData.value.orEmpty()
            }
        }
    }
    /**
     * This is declared after the mediator but is lazy, so it is created on first access rather
     * than in declaration order.
     */
    val feedUiLiveData by lazy { MutableLiveData<List<FeedItem>>() }
    val feedDailyProgressLiveData by lazy { MutableLiveData<FeedWidgetModel>() }

    private val accessToken = accountRepository.getAccessToken()
    private var likedIds: HashSet<Int> = HashSet()
    private val feedItems = arrayListOf<FeedItem>()
    private var selectedDate: String? = null
    private var selectedTrackId: String? = null
    private var selectedTitle: String? = null
    private var selectedIds: HashSet<Int> = HashSet()
    private var widgetType = WidgetType.ALL
    private var currentUserId: String? = null
    private var pageNumber = 1
    private var isFeedLoading = false
    private var feedOffset = 0
    private var healthConnectEnabled =
        sharedPref.getValue("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
    private val like by lazy {
        debounce(
            300L,
            viewModelScope,
            ::like
        )
    }
    private var currentFilter: String? = ""

    init {
        launchWithLoading {
            getSportsUseCase.invoke(DataRequestType.NETWORK).doOnSuccess {
                // Runs on Main because getFeed sets feedUiLiveData.value directly, and setValue
                // must be called on the main thread.
                withContext(Dispatchers.Main) {
                    sportsLiveData.postValue(it.data ?: listOf())
                    // Dates are passed to the repository as yyyy-MM-dd strings.
                    val dateString = DateTime().toString("yyyy-MM-dd")
                    loadDailyProgress(dateString)
                    getFeed(true)
                }
            }
        }
    }

    private fun like(contentType: ContentTypes, contentId: String) {
        launchWithLoading {
            likeUseCase.invoke(contentType, contentId).doOnSuccess {
                likeSuccess.postValue(contentId)
            }
        }
    }

    fun addFriend(userId: Int) {
        launchWithLoading {
            friendsRepository.addFriend(userId)
                .doOnSuccess {
                    showRequestSent.value = true
                }.doOnError {
                    x0_2.x(it, errorMessageLiveData)
                }
        }
    }

    fun addFriendFromMenu(userId: Int) {
        // Runs on IO without the loading wrapper, so it must use postValue. Errors are not
        // reported here.
        viewModelScope.launch(Dispatchers.IO) {
            friendsRepository.addFriend(userId).doOnSuccess {
                showRequestSent.postValue(true)
            }
        }
    }

    fun deletePost(postId: Int) {
        launchWithLoading {
            feedRepository.deletePost(postId).doOnSuccess {
                // After a delete, the feed reloads from page 1.
                getFeed(true)
            }
        }
    }

    fun getFeed(refresh: Boolean) {
        // Only one page loads at a time, and nothing loads while the sports list is empty.
        if (isFeedLoading || sportsLiveData.value.isNullOrEmpty()) return
        isFeedLoading = true
        if (refresh) {
            // A refresh clears the shown items and restarts at page 1, so the following append
            // starts from an empty list.
            feedUiLiveData.value = emptyList()
            pageNumber = 1
        }
        launchWithLoading {
            feedUseCase.invoke(pageNumber, widgetType).doOnSuccess {
                // The page number advances only on success, so a failed page is requested again
                // next time. After pages 1 and 2 have loaded, pageNumber is 3.
                feedUiLiveData.postValue(feedUiLiveData.value.orEmpty() + it.data.orEmpty())
                pageNumber++
            }
            // Reset whether or not the request succeeded, so a failure does not block later loads.
            isFeedLoading = false
        }
    }

    fun loadDailyProgress(date: String) {
        // The preference is read on every call rather than taken from the field, so a changed
        // setting applies to the next load.
        val isHealthConnectEnabled =
            sharedPref.getValue("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
        launchWithLoading {
            dailyActivityRepository.getDailyProgress(date, isHealthConnectEnabled).doOnSuccess {
                feedDailyProgressLiveData.postValue(FeedWidgetModel(data = it.data))
            }
        }
    }

    fun refreshDailyProgress() {
        // Reloads the date already on screen. It falls back to today when there is no progress or
        // the data is not a DailyProgressResponse.
        val todayProgressData =
            feedDailyProgressLiveData.value?.data as? DailyProgressResponse
        if (todayProgressData != null) {
            val date = DateTime.parse(todayProgressData.date)
            val dateString = date.toString("yyyy-MM-dd")
            loadDailyProgress(dateString)
        } else {
            val dateString = DateTime().toString("yyyy-MM-dd")
            loadDailyProgress(dateString)
        }
    }

    fun sendComplaintText(text: String, trackId: String) {
        // Empty text sends nothing.
        if (text.isNotEmpty()) {
            val complaint = ComplaintTextRequest(ContentTypes.TRACK.title, trackId, text)
            viewModelScope.launch(Dispatchers.IO) {
                complaintRepository.sendComplaintText(complaint).doOnSuccess {
                    complaintSuccessLivedata.postValue(true)
                }
            }
        }
    }

    fun setWidgetType(value: WidgetType) {
        val oldType = widgetType
        widgetType = value
        // The feed is refetched only when the type actually changes.
        if (oldType != value) {
            getFeed(true)
        }
    }

    enum class WidgetType(private val id: String) {
        ALL("all"),
        ACTIVITIES("activities"),
        POSTS("posts");
    }

    companion object {
        val TAG = MePlusViewModel::class.simpleName
    }
}
