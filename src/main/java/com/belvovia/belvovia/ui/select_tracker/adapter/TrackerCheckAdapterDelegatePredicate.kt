package com.belvovia.belvovia.ui.select_tracker.adapter

import items.TrackerCheckItem

// Tells whether an adapter item is handled by the tracker check delegate
object TrackerCheckAdapterDelegatePredicate : (Any?, List<Any?>, Int) -> Boolean {
  /**
   * Only the item's type decides the match; the list and position are ignored.
   */
  override fun invoke(
    item: Any?,
    items: List<Any?>,
    position: Int
  ): Boolean = item is TrackerCheckItem
}
