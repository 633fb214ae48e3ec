/*
 * Claims an item for this delegate only when it is a FeedWidgetModel.EventTournament; the list and
 * position are ignored.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel

object TournamentDelegateEventPredicate : Function3<Any, List<*>, Int, Boolean> {

    override operator fun invoke(item: Any, items: List<*>, position: Int): Boolean {
        return item is FeedWidgetModel.EventTournament
    }
}
