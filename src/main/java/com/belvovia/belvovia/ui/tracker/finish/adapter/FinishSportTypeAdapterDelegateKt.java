package com.belvovia.belvovia.ui.tracker.finish.adapter;

import r8.Function1;
import v7.AdapterDelegate;

public abstract class FinishSportTypeAdapterDelegateKt {
    public static final AdapterDelegate finishSportTypeAdapterDelegate(Function1 function1) {
        // Each call builds a new delegate. Only the third argument depends on the given function.
        return new AdapterDelegate(FinishSportTypeAdapterDelegateKt$finishSportTypeAdapterDelegate$1.b, FinishSportTypeAdapterDelegateKt$finishSportTypeAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.b, new FinishSportTypeAdapterDelegateKt$finishSportTypeAdapterDelegate$2(function1), FinishSportTypeAdapterDelegateKt$finishSportTypeAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.b);
    }
}
