/*
 * Redraws one tracker row from the holder's current item and ignores the payloads. It shows the
 * type's active icon when there is one and its plain icon otherwise. The label is shown only for
 * STRAVA, and the switch is synced to the item's checked state.
 */
package com.belvovia.belvovia.ui.select_tracker.adapter

import android.view.View
import android.widget.CompoundButton
import com.belvovia.belvovia.databinding.TrackerCheckBinding
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.core.extensions.getDrawableCompat
import delegates.DelegateViewHolder
import items.TrackerCheckItem

internal class TrackerCheckBindingUpdater(
  private val onCheckedChange: (TrackerType) -> CompoundButton.OnCheckedChangeListener?,
  private val viewHolder: DelegateViewHolder<*, *>
) : (List<Any>) -> Unit {
  override operator fun invoke(payloads: List<Any>) {
    val viewBinding = viewHolder.binding as TrackerCheckBinding

    val item = viewHolder.item as TrackerCheckItem
    viewBinding.trackerIcon.setImageDrawable(
      viewHolder.context.getDrawableCompat(
        item.type.activeIcon ?: item.type.icon
      )
    )

    viewBinding.stravaLabel.visibility = if (item.type == TrackerType.STRAVA) {
      View.VISIBLE
    } else {
      View.GONE
    }

    viewBinding.trackerSwitch.also {
      // The listener is removed before isChecked is set so that the change made here does not
      // trigger a listener attached by an earlier bind. A new listener for this item's type is
      // then attached.
      it.setOnCheckedChangeListener(null)
      it.isChecked = item.isChecked
      it.setOnCheckedChangeListener(onCheckedChange(item.type))
    }
  }
}
