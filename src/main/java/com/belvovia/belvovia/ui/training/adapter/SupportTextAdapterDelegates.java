/*
 * Creates one shared list delegate for support text items when the class is first loaded. The
 * BindingListDelegate is assembled from four singleton pieces, passed in the order binding
 * factory, item check, initializer and layout inflater.
 */
package com.belvovia.belvovia.ui.training.adapter;

import delegate.BindingListDelegate;

public abstract class SupportTextAdapterDelegates {

    /**
     * Shared by every caller, because all four parts it wraps are singleton instances with no
     * arguments captured.
     */
    public static final BindingListDelegate supportTextDelegate;

    static {
        SupportTextAdapterDelegateKt$supportTextAdapterDelegate$1 createBinding = SupportTextAdapterDelegateKt$supportTextAdapterDelegate$1.INSTANCE;
        SupportTextAdapterDelegateKt$supportTextAdapterDelegate$2 initializer = SupportTextAdapterDelegateKt$supportTextAdapterDelegate$2.INSTANCE;
        SupportTextAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1 isForItem = SupportTextAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        SupportTextAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2 layoutInflater = SupportTextAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        supportTextDelegate = new BindingListDelegate(createBinding, isForItem, initializer, layoutInflater);
    }
}
