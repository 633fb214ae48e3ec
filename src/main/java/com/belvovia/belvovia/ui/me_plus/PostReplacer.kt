package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import java.util.function.UnaryOperator

/** Utility to replace a post in a widget list when it changes. */
class PostReplacer(private val post: FeedWidgetModel.Post) :
    UnaryOperator<FeedWidgetModel> {
    /**
     * Matches by id alone; other items pass through as the same instance.
     */
    override fun apply(t: FeedWidgetModel): FeedWidgetModel =
        if (t.id == post.id) post else t
}
