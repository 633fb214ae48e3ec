package com.belvovia.belvovia.ui.me_plus.adapter;

public abstract class RecommendationsAdapterDelegateKt {
    /**
     * Each call returns a new delegate, though its four parts are shared singleton instances.
     */
    public static final v7.c_2 recommendationsAdapterDelegate() {
        RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$1 isForItem = RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$1.INSTANCE;
        RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$2 bind = RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$2.INSTANCE;
        RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 viewBinder = RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 viewBinderDefault = RecommendationsAdapterDelegateKt$recommendationsAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        // Argument order is item check, view binder, bind, then default binder; bind goes third,
        // not second.
        return new v7.c_2(isForItem, viewBinder, bind, viewBinderDefault);
    }
}
