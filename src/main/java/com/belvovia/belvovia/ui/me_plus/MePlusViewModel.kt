/*
 * Runs a feed screen. On creation it fetches the sports list from the network, then loads today's
 * daily progress and the first feed page, and the two results are merged into one list for the UI.
 * The other actions (friend requests, deleting posts, complaints, likes, opening a post) launch
 * coroutines in viewModelScope and report back through LiveData fields or a callback. loadFeed
 * does nothing until sports holds a non-empty list, and it allows only one request at a time
 * through isFeedRequestRunning. Changing the widget type through setWidgetType reloads the feed
 * from page one.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.core.data.network.postErrorMessage
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.utils.throttleLatest
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.network.model.request.ComplaintTextRequest
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.data.network.model.response.UserResponse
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
    internal val feedUseCase: GetFeedUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    internal val likeUseCase: LikeUseCase,
    internal val feedRepository: FeedRepository,
    internal val friendsRepository: FriendsRepository,
    internal val complaintRepository: ComplaintRepository,
    internal val dailyActivityRepository: DailyActivityRepository,
    val sharedPref: SharedPrefsHelper,
    accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Every LiveData here is created lazily on first read, so none exists until the UI or a method
     * touches it.
     */
    val sports by lazy(SportsLiveData)
    val filtersEnabledLiveData by lazy(FiltersEnabledLiveDataInitializer)
    val commentInfoLiveData by lazy(CommentInfoLiveDataInitializer)
    val showRequestSentLiveData by lazy(ShowRequestSentLiveData)
    val showSnackLiveData by lazy(ShowSnackLiveData)
    val likeSuccessLiveData by lazy(likeSuccessLiveDataInitializer)
    val navigateToTrackerLiveData by lazy(NavigateToTrackerLiveData)
    val navigateToFriendsLiveData by lazy(NavigateToFriendsLiveData)
    val shouldStartFitLiveData by lazy(ShouldStartFitLiveData)
    val navigateToManualTrainingLiveData by lazy(NavigateToManualTrainingLiveData)
    val navigateToTournamentDetailsLiveData by lazy(NavigateToTournamentDetailsLiveData)
    val complaintSuccessLiveData by lazy(ComplaintSuccessLiveDataInitializer)

    // Combines the daily progress widget with the feed items
    val fullFeedUiLiveData by lazy {
        // Daily progress comes first (only for WidgetType.ALL), then the feed items. Each source
        // reads the other's current value, so either one changing rebuilds the whole list.
        MediatorLiveData<List<FeedWidgetModel>>().apply {
            addSource(feedUiLiveData, FullFeedUiOnListLoaded(this@MePlusViewModel, this))
            addSource(feedDailyProgressLiveData, FullFeedUiOnModelLoaded(this@MePlusViewModel, this))
        }
    }
    val feedUiLiveData by lazy(FeedUiLiveDataInitializer)
    val feedDailyProgressLiveData by lazy(FeedDailyProgressLiveDataInitializer)

    /**
     * Read once, when the view model is constructed.
     */
    val accessToken = accountRepository.accessToken
    var likedIds: HashSet<String> = HashSet()
    internal val feedItems = arrayListOf<UserResponse>()
    var selectedDate: String? = null
    var selectedTrackId: String? = null
    var selectedTitle: String? = null
    var selectedIds: HashSet<String> = HashSet()
    /**
     * The JVM name keeps this setter apart from the setWidgetType function below, which has the
     * same signature; assigning widgetType directly changes the type without reloading the feed.
     */
    @set:JvmName("assignWidgetType")
    var widgetType = WidgetType.ALL
    var currentUserId: String? = null
    /**
     * Starts at 1 and is set back to 1 on every refresh.
     */
    internal var pageNumber = 1
    /**
     * Set to true by loadFeed before it launches a request; while it is true, further loadFeed
     * calls return at once.
     */
    internal var isFeedRequestRunning = false
    var tournamentId = 0
    /**
     * A null preference value falls back to false.
     */
    var healthConnectEnabled =
        sharedPref.getValue("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
    /**
     * A Lazy wrapper: callers go through .value, which builds a throttleLatest around like on its
     * first use, with a 300 ms window on viewModelScope.
     */
    val likeDebouncer = lazy {
        throttleLatest(
            300L,
            viewModelScope,
            this::like
        )
    }
    var currentFilter: String? = ""

    /**
     * sports is assigned before loadFeed runs because loadFeed returns early while sports is null
     * or empty. If the response carries null data, sports becomes an empty list and no feed is
     * loaded.
     */
    init {
        launchWithLoading {
            getSportsUseCase.invoke(DataRequestType.NETWORK).doOnSuccess {
                withContext(Dispatchers.Main) {
                    sports.value = it.data ?: listOf()
                    // Today's date in the device time zone, formatted as year-month-day.
                    val dateString = DateTime().toString("yyyy-MM-dd")
                    loadDailyProgress(dateString)
                    loadFeed(true)
                }
            }
        }
    }

    fun addFriend(userId: Int) {
        launchWithLoading {
            friendsRepository.addFriend(userId)
                .doOnSuccess {
                    // postValue is used because this block is not explicitly put on the Main
                    // dispatcher.
                    showRequestSentLiveData.postValue(true)
                }.doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }

    fun addFriendFromMenu(userId: Int) {
        // Runs on Main without the loading wrapper, since the result handlers set values directly.
        viewModelScope.launch {
            addFriendFromMenuBlock(userId)
        }
    }

    fun deletePost(postId: Int) {
        // Runs on Main with the shared exceptionHandler, so the handlers in deletePostBlock can
        // set values directly.
        launchWithLoading(exceptionHandler + Dispatchers.Main) {
            deletePostBlock(postId)
        }
    }

    fun loadFeed(refresh: Boolean) {
        // A call made before sports arrives is dropped rather than queued.
        if (isFeedRequestRunning || sports.value.isNullOrEmpty()) return
        isFeedRequestRunning = true
        if (refresh) {
            // Clearing the list first lets the merged list drop the old items before page 1
            // arrives.
            feedUiLiveData.value = emptyList()
            pageNumber = 1
        }
        // fetchFeed sets feedUiLiveData.value, so it runs on Main.
        launchWithLoading(exceptionHandler + Dispatchers.Main) {
            fetchFeed()
        }
    }

    fun loadDailyProgress(date: String) {
        // Reads the preference again on each call instead of using the healthConnectEnabled field,
        // so a change made after construction is picked up.
        val isHealthConnectEnabled =
            sharedPref.getValue("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
        launchWithLoading {
            fetchDailyProgress(date, isHealthConnectEnabled)
        }
    }

    fun refreshDailyProgress() {
        // Reloads the day that is currently shown. If nothing has loaded yet, or the data is not a
        // DailyProgressResponse, it falls back to today.
        val todayProgressData =
            feedDailyProgressLiveData.value?.data as? DailyProgressResponse
        if (todayProgressData != null) {
            val date = DateTime.parse(todayProgressData.date)
            // Reformatting drops any time part, so a parsed timestamp becomes just its
            // year-month-day.
            val dateString = date.toString("yyyy-MM-dd")
            loadDailyProgress(dateString)
        } else {
            val dateString = DateTime().toString("yyyy-MM-dd")
            loadDailyProgress(dateString)
        }
    }

    fun sendComplaint(text: String, trackId: String) {
        // Empty text is ignored. Each complaint is filed under the TRACK content type and sent on
        // the IO dispatcher.
        if (text.isNotEmpty()) {
            val complaint = ComplaintTextRequest(ContentTypes.TRACK.title, trackId, text)
            viewModelScope.launch(Dispatchers.IO) {
                submitComplaintText(complaint)
            }
        }
    }

    fun getPost(postId: Int, callback: (Bundle) -> Unit) {
        // Runs on Main, so the callback gets the Bundle on the main thread.
        viewModelScope.launch {
            getPostBundle(postId, callback)
        }
    }

    fun setWidgetType(value: WidgetType) {
        val oldType = widgetType
        widgetType = value
        // Re-selecting the same type does not trigger a reload.
        if (oldType != value) {
            loadFeed(true)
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
