/*
 * Matches an item for this delegate only when it is a DailySportGoal; list and position are
 * unused.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.data.network.model.response.DailySportGoal

object DailyProgressSportPredicate : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, list: List<Any?>, position: Int): Boolean = item is DailySportGoal
}
