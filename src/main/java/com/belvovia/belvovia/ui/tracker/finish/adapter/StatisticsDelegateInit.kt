package com.belvovia.belvovia.ui.tracker.finish.adapter

import delegates.DelegateViewHolder
import functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Holds no state, so a single instance serves every holder. Items get no click handling.
 */
internal object StatisticsDelegateInit : Lambda<Unit>(1), Function1<DelegateViewHolder, Unit> {
    override fun invoke(holder: DelegateViewHolder) =
        holder.onBind(StatisticsBindListener(holder))
}
