/*
 * Builds an AdapterDelegate for tracker check rows from four parts. Only the item binder depends
 * on the caller, because it is constructed around the given listener, so each call yields a
 * delegate with its own binder.
 */
package com.belvovia.belvovia.ui.select_tracker.adapter;

import delegates.AdapterDelegate;

import listener.TrackerCheckListener;

/**
 * This class is abstract and holds only a static factory, so it is not instantiated directly and
 * callers use the method itself.
 */
public abstract class TrackerCheckAdapterDelegateKt {
    /**
     * Simple adapter delegate for tracker check items
     */
    public static final AdapterDelegate trackerCheckAdapterDelegate(TrackerCheckListener onCheckedChange) {
        TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$1 bindingFactory =
                TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$1.b;
        // The item binder captures the callback; the other parts are shared instances
        TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$2 itemBinder =
                new TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$2(onCheckedChange);
        TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 itemMatcher =
                TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.b;
        TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 inflaterProvider =
                TrackerCheckAdapterDelegateKt$trackerCheckAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.b;
        // The constructor takes the parts in a different order from the one in which the locals
        // are declared: binding factory, matcher, binder, then inflater provider.
        return new AdapterDelegate(bindingFactory, itemMatcher, itemBinder, inflaterProvider);
    }
}
