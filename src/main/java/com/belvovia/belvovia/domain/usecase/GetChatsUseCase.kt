/*
 * Loads chat previews page by page. The page index and end flag persist between calls, so one
 * instance serves one list. A refresh resets both. Once a successful call returns an empty page,
 * later calls return null without asking the repository.
 */
package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.mapper.ChatPreviewMapper
import com.belvovia.belvovia.data.network.repository.ChatsRepository
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.map

class GetChatsUseCase(private val chatsRepository: ChatsRepository) {
    companion object {
        const val PAGE_SIZE = 20
    }

    private var page = 0

    private var endReached = false

    suspend operator fun invoke(query: String, refresh: Boolean) = run {
        if (refresh) {
            page = 0
            endReached = false
        }
        if (endReached) {
            null
        } else {
            // The offset is page times PAGE_SIZE, so page 2 asks for 20 items starting at 40.
            chatsRepository.getChats(query, page * PAGE_SIZE, PAGE_SIZE).also { result ->
                if (result is Result.Success) {
                    // Only a success advances the page, so a failed load is retried at the same
                    // offset.
                    page++
                    // an empty page means there is nothing more to load
                    if (result.data?.isEmpty() == true) {
                        endReached = true
                    }
                }
            }.map { it?.map { ChatPreviewMapper.map(it) } }
        }
    }
}
