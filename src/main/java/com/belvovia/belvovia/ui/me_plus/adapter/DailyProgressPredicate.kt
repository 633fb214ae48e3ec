/*
 * Matches list items for this delegate: true only for FeedWidgetModel.DailyProgress, whatever the
 * list or position.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel

object DailyProgressPredicate : (Any, List<*>, Int) -> Boolean {
    override fun invoke(
        item: Any,
        items: List<*>,
        position: Int,
    ): Boolean = item is FeedWidgetModel.DailyProgress
}
