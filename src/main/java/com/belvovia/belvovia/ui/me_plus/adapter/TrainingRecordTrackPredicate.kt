/*
 * Returns true only when the item is a FeedWidgetModel.RecordTrack; the list and position
 * arguments are ignored.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel

internal object TrainingRecordTrackPredicate :
    Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(
        item: Any?,
        items: List<Any?>,
        position: Int,
    ): Boolean {
        return item is FeedWidgetModel.RecordTrack
    }

}
