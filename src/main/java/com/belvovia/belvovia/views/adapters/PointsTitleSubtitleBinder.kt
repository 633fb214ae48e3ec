/*
 * Binds a PointsTitleSubtitleData item into a list row. Its title goes to the second text view and
 * its threshold list becomes the items of adapter.value. The first text view is hidden, and the
 * recycler view is shown with that adapter and nested scrolling off.
 */
package com.belvovia.belvovia.views.adapters

import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.show
import app.ui.binding.RecyclerListBinding
import delegates.DelegateViewHolder
import app.ui.TitleSubtitleState

class PointsTitleSubtitleBinder(private val viewHolder: DelegateViewHolder) : (List<Any>) -> Unit {
  override fun invoke(payloads: List<Any>) {
    val binding = viewHolder.binding as RecyclerListBinding
    binding.secondTextView.text =
        (viewHolder.item as TitleSubtitleState.PointsTitleSubtitleData).title
    adapter.value.items =
        (viewHolder.item as TitleSubtitleState.PointsTitleSubtitleData).thresholdList
    binding.firstTextView.hide()
    val recyclerView = binding.recyclerView
    recyclerView.show()
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.adapter = adapter.value
  }
}
