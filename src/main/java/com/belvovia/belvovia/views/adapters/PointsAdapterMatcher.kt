/*
 * Selects the points row for any item that is a Score, ignoring the list and the position.
 */
package com.belvovia.belvovia.views.adapters

import com.belvovia.belvovia.data.network.model.response.Score

object PointsAdapterMatcher : (Any, List<Any>, Int)-> Boolean {
  override fun invoke(
    item: Any,
    items: List<Any>,
    position: Int,
  ): Boolean {
    return item is Score
  }
}
