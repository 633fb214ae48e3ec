/*
 * Keeps two paged lists for the UI, current friends and incoming requests, each with its own
 * LiveData and page counter. Each load call asks FriendsRepository for a page inside
 * launchWithLoading. On success it maps the returned profiles with FriendsUiMapper and appends
 * them to the list. On failure it posts the error to errorMessageLiveData. Passing reset = true
 * sets the counter back to 1 and empties the list first, so the first page replaces what was shown
 * instead of extending it. Accepting a request or deleting a friend removes the matching entry
 * locally once the repository call succeeds, without reloading.
 */
package com.belvovia.belvovia.ui.friends

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.data.mapper.FriendsUiMapper
import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.postErrorMessage
import com.belvovia.belvovia.ui.friends.model.Friend

class FriendsViewModel(
    val friendsRepository: FriendsRepository
) : BaseViewModel() {
    val friendsLiveData by lazy { MutableLiveData<List<Friend>>() }
    val incomingFriendsLiveData by lazy { MutableLiveData<List<Friend>>() }

    private var friendsPage = 1
    private var incomingFriendsPage = 1
    /**
     * Passed as it is to getFriends on every friends load and set from outside; incoming loads
     * ignore it.
     */
    var cursor: Int? = null

    // Appends the mapped page to the current list, or sets it when there is no list yet.
    private fun MutableLiveData<List<Friend>>.mergeFriends(
        friendResponse: List<ProfileResponse>?
    ) {
        if (this.value != null) {
            val updateList = this.value?.toMutableList()
            updateList?.addAll(friendResponse?.map { FriendsUiMapper.map(it) } ?: listOf())
            this.value = updateList
        } else {
            // With no list yet and null response data, the value stays null, so a later merge also
            // takes this branch.
            this.value = friendResponse?.map { FriendsUiMapper.map(it) }
        }
    }

    fun loadFriends(reset: Boolean) {
        if (reset) {
            friendsPage = 1
            // The list is emptied before the request starts, so the merge appends to an empty
            // list. After two pages the counter is 3; a reset sets it to 1, the reply fills the
            // list with page 1, and the counter becomes 2.
            friendsLiveData.value = listOf()
        }
        launchWithLoading {
            friendsRepository
                .getFriends(
                    cursor,
                    friendsPage
                )
                .doOnSuccess {
                    // The page only advances on success, so a failed call makes the next call
                    // request the same page again.
                    friendsPage++
                    friendsLiveData.mergeFriends(it.data)
                }
                .doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }

    fun loadIncomingFriends(reset: Boolean) {
        if (reset) {
            incomingFriendsPage = 1
            incomingFriendsLiveData.value = listOf()
        }
        launchWithLoading {
            friendsRepository
                .getIncomingFriends(incomingFriendsPage)
                .doOnSuccess {
                    incomingFriendsPage++
                    incomingFriendsLiveData.mergeFriends(it.data)
                }
                .doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }

    fun acceptFriendRequest(requestId: Int) {
        launchWithLoading {
            friendsRepository
                .acceptRequest(requestId)
                .doOnSuccess {
                    // If this list was never loaded, acceptance changes nothing locally.
                    if (incomingFriendsLiveData.value != null) {
                        val friendToRemove = incomingFriendsLiveData.value?.firstOrNull { it.id == requestId }
                        val list = incomingFriendsLiveData.value?.toMutableList()
                        if (friendToRemove != null) {
                            list?.remove(friendToRemove)
                        }
                        // The copy is assigned even when no entry had that id, so observers still
                        // get a new list.
                        incomingFriendsLiveData.value = list
                    }
                }
                .doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }

    fun deleteFriend(friendId: Int) {
        launchWithLoading {
            friendsRepository
                .deleteFriend(friendId)
                .doOnSuccess {
                    // Removal compares Friend.id with friendId and drops only the first match.
                    if (friendsLiveData.value != null) {
                        val friendToRemove = friendsLiveData.value?.firstOrNull { it.id == friendId }
                        val list = friendsLiveData.value?.toMutableList()
                        if (friendToRemove != null) {
                            list?.remove(friendToRemove)
                        }
                        friendsLiveData.value = list
                    }
                }
                .doOnError {
                    postErrorMessage(it, errorMessageLiveData)
                }
        }
    }
}
