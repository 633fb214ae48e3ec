package com.belvovia.belvovia.domain.usecase

import com.belvovia.belvovia.data.network.repository.ChatsRepository

/**
 * Holds the repository as a property. The class declares no members.
 */
class ChatsUseCase(val chatsRepository: ChatsRepository)
