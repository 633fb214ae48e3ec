/*
 * Builds a fresh view-binding adapter delegate for sport type rows on each call, wrapping the
 * given callback in its initializer; the predicate picks which list items it handles.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter;

import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate;

import kotlin.jvm.functions.Function1;

public abstract class FinishSportTypeAdapterDelegateKt {
    public static final DslViewBindingListAdapterDelegate finishSportTypeAdapterDelegate(Function1 function1) {
        return new DslViewBindingListAdapterDelegate(SportTypeViewBindingFactory.INSTANCE, SportTypePredicate.INSTANCE, new SportTypeDelegateInit(function1), SportTypeBindingInflater.INSTANCE);
    }
}
