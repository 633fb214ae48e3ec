/*
 * Accepts an adapter item only if it is a FeedWidgetModel.Friends; the list and position are not
 * checked.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel

object FindFriendsTypeCheck :
    Function3<Any, List<Any>, Int, Boolean> {
    override fun invoke(item: Any, items: List<Any>, position: Int) =
        item is FeedWidgetModel.Friends
}
