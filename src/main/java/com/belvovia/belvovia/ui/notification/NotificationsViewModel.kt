/*
 * Backs the notifications screen by loading notifications page by page, together with the
 * notification types, into one observable screen state. A private page counter tracks which page
 * to request next, and loads either append to the current list or replace it on refresh. Item
 * actions such as marking as read, deleting, and accepting or declining friend requests each run
 * in their own coroutine. Failed deletes and accepts are reported through the base class's error
 * message live data, while failed page loads go through showErrors.
 */
package com.belvovia.belvovia.ui.notification

import com.belvovia.core.data.network.fold
import com.belvovia.core.data.network.postErrorMessage
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.constants.NotificationActionType
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.domain.usecase.GetNotificationTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationsUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationsViewModel(
    private val notificationRepository: NotificationRepository,
    private val friendsRepository: FriendsRepository,
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val getNotificationTypesUseCase: GetNotificationTypesUseCase,
) : BaseViewModel() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    private val mutableUiState = MutableStateFlow(value = NotificationScreenState())
    val uiState: StateFlow<NotificationScreenState> = mutableUiState.asStateFlow()

    /**
     * Holds the next page to request; it starts at 1 and only moves forward after a successful
     * load.
     */
    private var page: Int = 1

    init {
        loadNotifications()

        // update the loading live data
        viewModelScope.launch {
            // Copies the base class's loading flag into the screen state, so the UI reads one
            // state object; the collection lasts as long as viewModelScope.
            loadingLiveData.asFlow().collect { isLoading -> mutableUiState.update { it.copy(isLoading = isLoading) } }
        }
    }

    private fun loadNotifications(refresh: Boolean = false) {
        launchWithLoading {
            // a refresh starts again from the first page
            if (refresh) {
                page = 1
            }

            // A failure here falls back to an empty type list, so notifications still load without
            // types.
            val notificationTypes =
                getNotificationTypesUseCase(
                    requestType = DataRequestType.LOCAL_FIRST
                ).fold(
                    ifSuccess = { it },
                    ifError = { emptyList() }
                )

            // The page counter is incremented only on success, so a failed request for page 2 asks
            // for page 2 again on the next call.
            getNotificationsUseCase(page)
                .fold(
                    ifSuccess = { notifications ->

                        val hasNotifications = notifications
                            ?.notificationList.orEmpty()

                        page++

                        mutableUiState.update { uiState ->
                            val finalNotificationList = if (refresh) {
                                hasNotifications
                            } else {
                                // On append, distinctBy keeps the first item for each id, so an
                                // entry already shown wins over a repeat arriving on a later page.
                                uiState.notifications.orEmpty() + hasNotifications
                            }
                            uiState.copy(
                                notifications = finalNotificationList.distinctBy { it.id },
                                types = notificationTypes
                            )
                        }
                    },
                    ifError = { error -> showErrors(errorBody = error.errorMessage) }
                )
        }
    }

    fun markAsRead(id: Int) {
        viewModelScope.launch {
            // The result is not inspected and the local state is left unchanged.
            notificationRepository.markNotificationAsRead(id = id)
        }
    }

    fun deleteNotification(id: Int) {
        viewModelScope.launch {
            // On success the local list is not changed; only errors reach the UI.
            notificationRepository
                .deleteNotification(id = id)
                .doOnError { error -> postErrorMessage(error, errorMessageLiveData) }
        }
    }

    fun deleteAllNotifications() {
        viewModelScope.launch {
            notificationRepository
                .deleteAllNotifications()
                .doOnSuccess {
                    mutableUiState.update { uiState -> uiState.copy(notifications = emptyList()) }
                }
                .doOnError { error -> postErrorMessage(error, errorMessageLiveData) }
        }
    }

    fun acceptFriendRequest(notification: Notification) {
        viewModelScope.launch {
            val userId = notification.user?.id

            friendsRepository
                .acceptRequest(id = userId.intOrZero())
                .doOnSuccess {
                    // The notification is only touched after the accept request succeeds;
                    // removeFriendRequest also deletes it on the server.
                    removeFriendRequest(notification.id.intOrZero())
                }
                .doOnError { error -> postErrorMessage(error, errorMessageLiveData) }
        }
    }

    fun declineFriendRequest(notification: Notification) {
        viewModelScope.launch {
            // Declining calls no friends repository method; it only deletes the notification.
            removeFriendRequest(notification.id.intOrZero())
        }
    }

    /**
     * If no friend-request notification with this id is in the current state, the chain stops and
     * no delete request is sent.
     */
    private suspend fun removeFriendRequest(id: Int) {
        val notifications = uiState
            .value
            .notifications
            .orEmpty()

        notifications
            .firstOrNull { item ->
                item.actionId == NotificationActionType.FRIEND_REQUEST.actionId && item.id == id
            }
            ?.let { target ->
                val index = notifications.indexOf(element = target)
                // Removing and re-adding at the same index keeps the item's position, e.g. the
                // third item stays third, now with read set to true.
                notifications.toMutableList().apply {
                    remove(element = target)
                    add(index, element = target.copy(read = true))
                }
            }
            ?.let { newNotifications ->
                // The local list is updated only once the server delete succeeds.
                notificationRepository
                    .deleteNotification(id = id)
                    .doOnSuccess {
                        // This writes the list computed from the state read before the request,
                        // not a list rebuilt from the current state.
                        mutableUiState.update { state -> state.copy(notifications = newNotifications) }
                    }
                    .doOnError { error -> postErrorMessage(error, errorMessageLiveData) }
            }
    }
}
