/*
 * One shared instance sets up each statistics holder by registering a StatisticsBindListener bound
 * to that specific holder.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal object StatisticsDelegateInit : Lambda<Unit>(1), Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) =
        holder.bind(StatisticsBindListener(holder))
}
