/*
 * Collects a flow and asks the main fragment's view model for the unread notifications count each
 * time a value arrives.
 */
package com.belvovia.belvovia.ui.parent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MainFragmentUnreadCollector implements FlowCollector<Object> {
    public final MainFragment fragment;

    public MainFragmentUnreadCollector(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    // Reloads the unread notifications count on every emitted value
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // The value must be a String or null; any other type throws ClassCastException before the
        // reload.
        String str = (String) value;
        fragment.getViewModel().getUnreadNotificationsCount();
        // Returns without suspending, so the collector is ready for the next value at once.
        return Unit.INSTANCE;
    }
}
