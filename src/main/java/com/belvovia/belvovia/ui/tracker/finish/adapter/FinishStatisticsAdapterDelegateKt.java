/*
 * Holds one shared view-binding adapter delegate for statistics rows, built once from fixed
 * factory, predicate, initializer and inflater instances.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter;

import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate;

public abstract class FinishStatisticsAdapterDelegateKt {
    public static final DslViewBindingListAdapterDelegate finishStatisticsAdapterDelegate = new DslViewBindingListAdapterDelegate(StatisticsViewBindingFactory.INSTANCE, StatisticsPredicate.INSTANCE, StatisticsDelegateInit.INSTANCE, StatisticsBindingInflater.INSTANCE);
}
