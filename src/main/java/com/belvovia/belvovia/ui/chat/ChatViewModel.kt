/*
 * Backs a chat screen. It fetches a service token, retrying every second until it succeeds, then
 * loads the chat info. For a personal chat it loads the other member's profile before the
 * messages, then turns the messages into a day-grouped list of UI items. Every request passes
 * serviceToken, or an empty string while it is still unset. chatMemberLiveData supplies the name
 * and avatar for incoming messages, so it needs to be filled before the items are built. Sending a
 * message reloads the whole list on success.
 */
package com.belvovia.belvovia.ui.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.ui.chat.model.BaseChatItem
import com.belvovia.belvovia.ui.chat.model.ChatDateItem
import com.belvovia.belvovia.ui.chat.model.ChatMessageItem
import com.belvovia.belvovia.ui.chat.model.ChatMyMessageItem
import com.belvovia.belvovia.data.network.model.request.SendChatMessageRequest
import com.belvovia.belvovia.data.network.model.response.ChatMessage
import com.belvovia.belvovia.data.network.repository.ChatsRepository
import com.belvovia.belvovia.data.socket.SocketConnectionHandler
import com.belvovia.belvovia.domain.model.ChatType
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.usecase.ChatsUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.core.BaseViewModel
import com.belvovia.core.data.network.Result
import com.belvovia.core.extensions.intOrZero
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ChatViewModel(
    private val getServiceTokenUseCase: GetServiceTokenUseCase,
    private val sendChatMessageUseCase: ChatsUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val chatsRepository: ChatsRepository
) : BaseViewModel() {

    /**
     * Written only by loadServiceToken. Any call that runs before it succeeds sends an empty
     * token.
     */
    private var serviceToken: String? = null
    /**
     * Set from outside. sendMessage reads it at send time instead of taking an id argument.
     */
    var chatId: Int? = null

    init {
        viewModelScope.launch {
            // Socket events are collected but not acted upon yet
            SocketConnectionHandler.eventsFlow.collectLatest { }
        }
    }

    val chatUiItemsLiveData by lazy { MutableLiveData<List<BaseChatItem>>() }
    val chatMemberLiveData by lazy { MutableLiveData<Profile>() }

    /**
     * Both steps run in one coroutine, so chat info is requested only after the token retry loop
     * has ended.
     */
    fun loadChatData(chatId: Int) {
        viewModelScope.launch {
            loadServiceToken()
            loadChatInfo(chatId)
        }
    }

    fun loadMessages(chatId: Int) {
        viewModelScope.launch {
            loadMessagesInternal(chatId)
        }
    }

    private suspend fun loadChatInfo(chatId: Int) {
        when (val result = chatsRepository.getChatInfo(serviceToken ?: "", chatId)) {
            is Result.Success -> {
                val data = result.data
                // The member is the first user whose id differs from localUserId. Their profile is
                // awaited here, before messages are built, so incoming items can carry a name and
                // avatar.
                if (data?.type == ChatType.PERSONAL.id) {
                    val memberId = data.users.firstOrNull {
                        it.userId != localUserId
                    }?.userId
                    if (memberId != null) {
                        loadChatMemberProfile(memberId)
                    }
                }
                // A chat with no last message skips the messages request and publishes an empty
                // list.
                if (data?.lastMessage?.id != null) {
                    loadMessagesInternal(chatId)
                } else {
                    chatUiItemsLiveData.value = listOf()
                }

            }

            is Result.Error -> {
                handleErrorShowing(result.error)
            }
        }
    }

    private suspend fun loadChatMemberProfile(userId: Int) {
        getProfileUseCase(userId).doOnSuccess {
            chatMemberLiveData.value = it.data
        }
    }

    private suspend fun loadMessagesInternal(chatId: Int) {
        chatsRepository.getChatMessages(serviceToken ?: "", chatId)
            .doOnSuccess {
                // groupBy keeps the order in which days first appear and the message order within
                // each day. Each day's items are followed by its ChatDateItem. Example: other
                // 10:00, other 10:05, mine 10:07 on one day gives [incoming showIcon=true,
                // incoming showIcon=false, mine showIcon=true, date].
                chatUiItemsLiveData.value = it.data
                    ?.messages
                    ?.groupBy { DateTime.parse(it.createdAt).toString("yyyy-MM-dd") }
                    ?.entries
                    ?.flatMap { (date, message) ->
                        var sender: ChatMessage? = null
                        // sender is reset for each day, so the first message of every day shows
                        // its icon.
                        message.map { chatMessage ->
                            val item = if (chatMessage.userId != localUserId) {
                                ChatMessageItem(
                                    name = chatMemberLiveData.value?.name,
                                    text = chatMessage.text,
                                    timestamp = DateTime.parse(chatMessage.createdAt).toString("HH:mm"),
                                    imageUrl = chatMemberLiveData.value?.avatar ?: "",
                                    showIcon = sender?.userId != chatMessage.userId
                                )
                            } else {
                                // isRead is always false for items built here.
                                ChatMyMessageItem(
                                    text = chatMessage.text,
                                    timestamp = DateTime.parse(chatMessage.createdAt).toString("HH:mm"),
                                    isRead = false,
                                    showIcon = sender?.userId != chatMessage.userId,
                                )
                            }
                            // sender is updated only after the item is built, so showIcon compares
                            // each message with the one before it.
                            sender = chatMessage
                            item
                        } + ChatDateItem(date)
                    } ?: listOf()
            }
    }

    private suspend fun loadServiceToken() {
        when (val result = getServiceTokenUseCase()) {
            is Result.Success -> this@ChatViewModel.serviceToken = result.data

            is Result.Error -> {
                result.error
                // Waits one second and calls itself again. It keeps retrying until a token
                // arrives, and nothing later in loadChatData runs until then.
                delay(1_000L)
                loadServiceToken()
            }
        }
    }

    fun sendMessage(text: String) {
        viewModelScope.launch {
            val requestData = SendChatMessageRequest(
                chatId = chatId.intOrZero(),
                text = text
            )

            // Reaches the repository through the use case's chatsRepository property rather than
            // through this class's own repository.
            val result = sendChatMessageUseCase.chatsRepository.sendMessage(
                token = serviceToken ?: "",
                request = requestData
            )
            if (result is Result.Success) {
                // On success the full message list is fetched and rebuilt instead of appending the
                // new message.
                loadMessagesInternal(chatId.intOrZero())
            }
            if (result is Result.Error) handleErrorShowing(result.error)
        }
    }
}
