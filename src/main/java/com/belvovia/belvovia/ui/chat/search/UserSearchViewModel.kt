/*
 * Runs user searches and creates personal chats, publishing results through LiveData. Both actions
 * launch in viewModelScope. Creating a chat is a chain: it fetches a service token, then sends the
 * chat request with that token, and only then publishes the new chat id.
 */
package com.belvovia.belvovia.ui.chat.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.CreateChatRequest
import com.belvovia.belvovia.domain.model.ChatType
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.domain.usecase.CreateChatUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.UserUseCase
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel
import kotlinx.coroutines.launch

class UserSearchViewModel(
    private val getUsersBySearchUseCase: UserUseCase,
    private val getServiceTokenUseCase: GetServiceTokenUseCase,
    private val createPersonalChatUseCase: CreateChatUseCase
) : BaseViewModel() {
    val usersLiveData: MutableLiveData<List<UserResponse>?> by lazy { MutableLiveData() }
    val newChatIdLiveData: SingleLiveEvent<Int?> by lazy { SingleLiveEvent() }

    fun getUsersBySearch(search: String) {
        viewModelScope.launch {
            getUsersBySearchUseCase.getUsersBySearch(search).doOnSuccess {
                // Only success updates the list, so a failed search keeps the previous results. A
                // response without data or items posts null.
                usersLiveData.value = it.data?.items
            }
        }
    }

    fun onNewChat(userId: Int) {
        viewModelScope.launch {
            // The service token is needed before the personal chat can be created
            getServiceTokenUseCase().doOnSuccess { token ->
                createPersonalChatUseCase.createChat(
                    token.data.orEmpty(),
                    CreateChatRequest(ChatType.PERSONAL.id, "", "", userId)
                ).doOnSuccess {
                    // Posts null when the created chat comes back without data.
                    newChatIdLiveData.value = it.data?.id
                }
            }
        }

    }
}
