/*
 * Selects the title-and-subtitle row for PointsTitleSubtitleData items, ignoring the list and the
 * position.
 */
package com.belvovia.belvovia.views.adapters

import app.ui.TitleSubtitleState

object PointsTitleSubtitleMatcher : (Any, List<Any>, Int) -> Boolean {
  override fun invoke(
    item: Any,
    items: List<Any>,
    position: Int,
  ): Boolean {
    return item is TitleSubtitleState.PointsTitleSubtitleData
  }
}
