package com.belvovia.belvovia.ui.tracker.finish.adapter;

import v7.AdapterDelegate;

public abstract class FinishStatisticsAdapterDelegateKt {
    /**
     * Built once when the class loads, since it takes no caller argument. Every reference shares
     * this object.
     */
    public static final AdapterDelegate finishStatisticsAdapterDelegate = new AdapterDelegate(FinishStatisticsAdapterDelegateKt$finishStatisticsAdapterDelegate$1.b, FinishStatisticsAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1.b, FinishStatisticsAdapterDelegateKt$finishStatisticsAdapterDelegate$2.b, FinishStatisticsAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2.b);
}
