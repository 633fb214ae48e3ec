/*
 * Binds a Score item into a points row by formatting its progress and score through string
 * resources. The holder's binding must be a PointsItemBinding and its item a Score, or the casts
 * throw.
 */
package com.belvovia.belvovia.views.adapters

import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.Score
import com.belvovia.belvovia.databinding.PointsItemBinding
import delegates.DelegateViewHolder

class PointsAdapterBinder(private val viewHolder: DelegateViewHolder) : (List<Any>) -> Unit {
  override fun invoke(payloads: List<Any>) {
    val binding = viewHolder.binding as PointsItemBinding
    val context = viewHolder.itemView.context
    binding.progressText.text =
        context.getString(R.string.progress, (viewHolder.item as Score).progress)
    binding.scoreText.text = context.getString(R.string.score, (viewHolder.item as Score).score)
  }
}
