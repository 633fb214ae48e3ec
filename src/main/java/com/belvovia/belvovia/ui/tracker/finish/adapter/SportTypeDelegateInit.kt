package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.belvovia.belvovia.domain.model.Sport
import delegates.DelegateViewHolder
import functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Registers a bind listener on each holder and passes the click callback through to it.
 */
class SportTypeDelegateInit(
    private val onSportClick: Function1<Sport, Unit>,
) : Lambda<Unit>(1),
    Function1<DelegateViewHolder, Unit> {
    override fun invoke(holder: DelegateViewHolder) =
        holder.onBind(SportTypeBindListener(onSportClick, holder))
}
