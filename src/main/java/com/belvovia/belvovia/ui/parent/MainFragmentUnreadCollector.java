package com.belvovia.belvovia.ui.parent;

import androidx.lifecycle.i0_2;

import kotlin.Unit;

import kotlinx.coroutines.C_2;
import kotlinx.coroutines.L;
import kotlinx.coroutines.flow.h_2;

public final class MainFragmentUnreadCollector implements h_2 {
    public final MainFragment fragment;

    public MainFragmentUnreadCollector(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    // Reloads the unread notifications count on every emitted value
    @Override // kotlinx.coroutines.flow.h_2
    public final Object n(Object value, kotlin.coroutines.c_2 continuation) {
        // The value must be a String or the cast throws, yet its content is never read; any
        // emission triggers the reload.
        String str = (String) value;
        MainFragmentViewModel viewModel = fragment.getViewModel();
        C_2.w(i0_2.a(viewModel), L.b, null, new MainFragmentViewModel$getUnreadNotificationsCount$1(viewModel, null), 2);
        return Unit.INSTANCE;
    }
}
