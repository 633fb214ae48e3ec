/*
 * Attaches a PointsTitleSubtitleBinder to each view holder it is given, through bind.
 */
package com.belvovia.belvovia.views.adapters

import delegates.DelegateViewHolder

object PointsTitleSubtitleInit : (DelegateViewHolder) -> Unit {
  override fun invoke(viewHolder: DelegateViewHolder) {
    viewHolder.bind(PointsTitleSubtitleBinder(viewHolder))
  }
}
