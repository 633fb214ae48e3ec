/*
 * Backs the chat list screen. On creation it fetches a Centrifugo token and a subscription token
 * for the user's channel, connects the socket and keeps its event flow collected. loadData first
 * gets a service token, retrying until it succeeds, and then loads the first page of chats.
 * loadChats loads later pages, or reloads from scratch on refresh, but only once that token
 * exists. Page loads run one at a time; each page is turned into UI models, with the other user's
 * profile filled in, and appended to chatsListLiveData.
 */
package com.belvovia.belvovia.ui.chat.list

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.socket.SocketConnectionHandler
import com.belvovia.belvovia.domain.model.ChatPreview
import com.belvovia.belvovia.domain.usecase.GetCentrifugoTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetChatsUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.TokenUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.updateValue
import org.joda.time.DateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.belvovia.belvovia.ui.chat.model.ChatUiModel

class ChatsListViewModel(
    private val getServiceTokenUseCase: GetServiceTokenUseCase,
    private val getCentrifugoTokenUseCase: GetCentrifugoTokenUseCase,
    private val getCentrifugoSubscribtionUseCase: TokenUseCase,
    private val getChatsUseCase: GetChatsUseCase,
    private val getProfileUseCase: GetProfileUseCase,
) : BaseViewModel() {

    /**
     * Stays null until loadServiceToken succeeds, and loadChatsInternal returns without doing
     * anything while it is null, so loadChats called before loadData has finished does nothing.
     */
    private var serviceToken: String? = null
    val chatsListLiveData by lazy { MutableLiveData<List<ChatUiModel>>() }
    val isAllMessagesLoaded by lazy { MutableLiveData(false) }
    /**
     * Lets only one page load run at a time, so a refresh cannot clear the list in the middle of
     * another load's append and two pages cannot be appended out of order.
     */
    private val loadMutex = Mutex()

    init {
        viewModelScope.launch {
            getCentrifugoTokenUseCase().doOnSuccess { token ->
                val channel = "user#$localUserId"
                val channelToken = token.data.orEmpty()
                getCentrifugoSubscribtionUseCase(channel)
                    .doOnSuccess { result ->
                        val subToken = result.data.orEmpty()
                        // A missing token in either result becomes an empty string and connect is
                        // still called. The collect call below keeps this coroutine suspended
                        // while the flow stays open, bounded by viewModelScope.
                        SocketConnectionHandler.connect(channelToken, subToken, channel)
                        // Keeps the socket events flow collected; events are not handled here
                        SocketConnectionHandler.eventsFlow.collect {
                        }
                    }
            }
        }
    }

    fun loadChats(isRefresh: Boolean) {
        viewModelScope.launch {
            loadChatsInternal(isRefresh)
        }
    }

    fun loadData() {
        viewModelScope.launch {
            loadServiceToken()
            loadChatsInternal(false)
        }
    }

    private suspend fun loadChatsInternal(isRefresh: Boolean) {
        val serviceToken = serviceToken ?: return
        loadMutex.withLock {
            if (isRefresh) {
                chatsListLiveData.postValue(null)
                isAllMessagesLoaded.postValue(false)
            }
            val result = getChatsUseCase(serviceToken, isRefresh)
            // A null result means there are no more pages, so isAllMessagesLoaded is set to true
            // and the list is left as it is.
            if (result == null) {
                isAllMessagesLoaded.postValue(true)
            } else {
                when (result) {
                    is Result.Success -> {
                        convertToUiModel(result.data.orEmpty()).also { chats ->
                            chatsListLiveData.updateValue { oldData: List<ChatUiModel>? ->
                                val listData = oldData.orEmpty().toMutableList()
                                listData.addAll(chats)
                                listData
                            }
                        }
                    }

                    is Result.Error -> {
                        Log.e(TAG, "failed to load chat messages ${result.error}")
                    }
                }
            }
        }
    }

    private suspend fun convertToUiModel(list: List<ChatPreview>): List<ChatUiModel> {
        return list.map { chatPreview ->
            val interlocutor =
                chatPreview.allUsersId.firstOrNull { it != chatPreview.currentUserId }
            val otherUserProfile = interlocutor?.let {
                when (val getProfileResult = getProfileUseCase(it)) {
                    is Result.Success -> getProfileResult.data
                    is Result.Error -> {
                        getProfileResult.error
                        // A failed profile lookup gives null, so the name falls back to an empty
                        // string and the avatar stays null.
                        null
                    }
                }
            }
            ChatUiModel(
                id = chatPreview.id,
                type = chatPreview.type,
                name = chatPreview.name.ifEmpty { otherUserProfile?.name.orEmpty() },
                lastMessageText = chatPreview.lastMessageText,
                lastMessageTime = chatPreview.lastMessageTime?.let { date ->
                    DateTime.parse(date).toString("HH:mm")
                },
                avatar = otherUserProfile?.avatar,
            )
        }
    }

    private suspend fun loadServiceToken() {
        when (val result = getServiceTokenUseCase()) {
            is Result.Success -> serviceToken = result.data
            is Result.Error -> {
                result.error
                delay(1000)
                // Retries once a second with no limit, so loadData waits here until a token
                // arrives.
                loadServiceToken()
            }
        }
    }

    companion object {
        val TAG = ChatsListViewModel::class.simpleName
    }
}
