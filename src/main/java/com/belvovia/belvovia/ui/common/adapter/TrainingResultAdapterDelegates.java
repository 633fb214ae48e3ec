/*
 * Builds a single shared adapter delegate for training result rows when the class is first loaded.
 */
package com.belvovia.belvovia.ui.common.adapter;

import delegates.AdapterDelegate;

public abstract class TrainingResultAdapterDelegates {
    public static final AdapterDelegate resultsDelegate;

    static {
        TrainingResultAdapterDelegateKt$resultsAdapterDelegate$1 isForViewType = TrainingResultAdapterDelegateKt$resultsAdapterDelegate$1.instance;
        TrainingResultAdapterDelegateKt$resultsAdapterDelegate$2 onBind = TrainingResultAdapterDelegateKt$resultsAdapterDelegate$2.instance;
        TrainingResultAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1 inflate = TrainingResultAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1.instance;
        TrainingResultAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2 bindItem = TrainingResultAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2.instance;
        // The four singleton callbacks go in as view-type check, inflater, bind step, item binder,
        // and every reader of resultsDelegate gets this same instance.
        resultsDelegate = new AdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }
}
