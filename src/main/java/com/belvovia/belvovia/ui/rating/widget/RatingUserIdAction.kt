/*
 * Click action that passes the rating's user id to onUserClick, doing nothing when the user or id
 * is null.
 */
package com.belvovia.belvovia.ui.rating.widget

import com.belvovia.belvovia.data.network.model.response.RatingModel

internal class RatingUserIdAction(
    private val onUserClick: (Int) -> Unit,
    private val rating: RatingModel
) : Function0<Unit> {
    override fun invoke() {
        rating.user?.id?.let(onUserClick)
    }
}
