/*
 * Deletes a post by id through the feed repository, attaching only a success handler.
 */
package com.belvovia.belvovia.ui.me_plus

internal suspend fun MePlusViewModel.deletePostBlock(postId: Int) {
    val response = feedRepository.deletePost(postId)

    response
        .doOnSuccess(
            DeletePostOnSuccess(
                viewModel = this,
                postId = postId
            )
        )
}
