/*
 * Passes to the view holder's bind a TrackerCheckBindingUpdater built from the listener factory
 * and that same holder, so the updater reads this holder's binding and item.
 */
package com.belvovia.belvovia.ui.select_tracker.adapter

import android.widget.CompoundButton
import com.belvovia.belvovia.common.constants.TrackerType
import delegates.DelegateViewHolder

internal class TrackerCheckBindingSetup(
  private val onCheckedChange: (TrackerType) -> CompoundButton.OnCheckedChangeListener?
) : (DelegateViewHolder<*, *>) -> Unit {
  override fun invoke(viewHolder: DelegateViewHolder<*, *>) {
    viewHolder.bind(TrackerCheckBindingUpdater(onCheckedChange, viewHolder))
  }
}
