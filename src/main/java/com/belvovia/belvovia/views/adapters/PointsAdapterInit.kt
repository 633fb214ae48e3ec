/*
 * Attaches a PointsAdapterBinder to each view holder it is given, through bind.
 */
package com.belvovia.belvovia.views.adapters

import delegates.DelegateViewHolder

object PointsAdapterInit : (DelegateViewHolder) -> Unit {
  override fun invoke(viewHolder: DelegateViewHolder) {
    viewHolder.bind(PointsAdapterBinder(viewHolder))
  }
}
