/*
 * Adds a friend by id through the friends repository and passes the response to success and error
 * handlers.
 */
package com.belvovia.belvovia.ui.me_plus

internal suspend fun MePlusViewModel.addFriendFromMenuBlock(friendId: Int) {
    val response = friendsRepository.addFriend(friendId)

    response
        .doOnSuccess(
            AddFriendFromMenuOnSuccess(viewModel = this)
        )
        .doOnError(
            AddFriendFromMenuOnError(viewModel = this)
        )
}
