package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel

// Default view-type check: this delegate handles only recommendation widgets.
object RecommendationsIsForViewType : (Any?, List<Any>, Int) -> Boolean {
    /**
     * Only the item's type decides; the list and position are ignored.
     */
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean = item is FeedWidgetModel.Recommendations
}
