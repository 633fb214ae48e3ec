/*
 * Sets up a sport item holder by registering a per-holder SportTypeBindListener, which passes
 * onSportClick on to each card's click handling.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.belvovia.belvovia.domain.model.Sport
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

class SportTypeDelegateInit(
    private val onSportClick: Function1<Sport, Unit>,
) : Lambda<Unit>(1),
    Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) =
        holder.bind(SportTypeBindListener(onSportClick, holder))
}
