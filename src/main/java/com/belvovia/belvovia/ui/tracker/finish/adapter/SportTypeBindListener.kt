/*
 * Redraws one selectable sport card on every bind pass. The name and icon come from the sport, and
 * the text and card colors switch on the selected flag: white text on separate when selected,
 * polar on armadillo otherwise. Clicks go to a SportTypeClickListener built from the same holder.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import app.ui.binding.SportTypeItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda
import com.belvovia.belvovia.ui.tracker.model.SelectableSport

internal class SportTypeBindListener(
    private val onSportClick: Function1<Sport, Unit>,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(1),
    Function1<List<Any>, Unit> {
    /**
     * The payload list is ignored, so partial rebinds still redraw every field. The holder's item
     * must be a SelectableSport and its binding a SportTypeItemBinding, or the casts throw.
     */
    override fun invoke(payload: List<Any>) =
        with(holder.binding as SportTypeItemBinding) {
            title.text = (holder.item as SelectableSport).sport.name
            val textColor = if ((holder.item as SelectableSport).selected) R.color.white else R.color.polar
            title.setTextColor(holder.context.getColorCompat(textColor))
            icon.setImageResource((holder.item as SelectableSport).sport.localIcon)
            // A fresh listener is set on each bind, and it reads holder.item only when clicked.
            root.setSafeOnClickListener(SportTypeClickListener(onSportClick, holder))
            val containerColor = if ((holder.item as SelectableSport).selected) R.color.separate else R.color.armadillo
            root.setCardBackgroundColor(holder.context.getColorCompat(containerColor))
        }
}
