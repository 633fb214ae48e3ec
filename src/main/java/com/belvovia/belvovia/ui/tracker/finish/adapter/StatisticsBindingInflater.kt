/*
 * Gives the LayoutInflater for a parent view group, created from that parent's context, for
 * inflating statistics items.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

internal object StatisticsBindingInflater : Lambda<LayoutInflater>(1), Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
