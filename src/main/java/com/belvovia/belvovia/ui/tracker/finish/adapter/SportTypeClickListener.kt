/*
 * Handles a click on a sport card by passing the sport of the holder's current SelectableSport to
 * onSportClick. The item is read at click time, not when the listener is created.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import android.view.View
import com.belvovia.belvovia.domain.model.Sport
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda
import com.belvovia.belvovia.ui.tracker.model.SelectableSport

internal class SportTypeClickListener(
    private val onSportClick: Function1<Sport, Unit>,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(v: View) {
        onSportClick.invoke((holder.item as SelectableSport).sport)
    }
}
