/*
 * Renders RatingsMemberAdditionalData entries of a mixed Any list as a title and value row. The
 * view factory inflates the row layout by hand, finds its two text views and wraps them in the
 * binding. Only items of that data type are routed to this delegate. On every bind, the delegate
 * copies title and value and picks one text color from the item's highlighted flag.
 */
package com.belvovia.belvovia.ui.rating.team.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.ItemRatingMemberAdditionalBinding
import com.belvovia.belvovia.ui.util.extensions.getColorCompat
import com.google.android.material.textview.MaterialTextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

val ratingsMemberAdditionalDelegate =
    adapterDelegateViewBinding<RatingsMemberAdditionalData, Any, ItemRatingMemberAdditionalBinding>(
        { layoutInflater, root ->
            val view = layoutInflater.inflate(R.layout.item_rating_member_additional, root, false)
            // Both text views are required; a missing one fails with its resource name
            val titleTv = view.findViewById<MaterialTextView>(R.id.title_tv)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_tv)))
            val valueTv = view.findViewById<MaterialTextView>(R.id.value_tv)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.value_tv)))
            // The cast requires the layout's root to be a ConstraintLayout, otherwise inflation
            // fails with a ClassCastException.
            ItemRatingMemberAdditionalBinding(
                view as ConstraintLayout,
                titleTv,
                valueTv
            )
        },
        { item, items, position -> item is RatingsMemberAdditionalData }
    ) {
        // Runs again each time a recycled row shows a new item, so it overwrites text and color.
        bind { items ->
            binding.titleTv.text = item.title
            binding.valueTv.text = item.value

            // Highlighted items get text_color_grey and the rest get text_color, and both views
            // take the same color so the row stays uniform.
            val color = if (item.highlighted) R.color.text_color_grey else R.color.text_color
            binding.titleTv.setTextColor(context.getColorCompat(color))
            binding.valueTv.setTextColor(context.getColorCompat(color))
        }
    }
