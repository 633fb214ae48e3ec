package com.belvovia.belvovia.ui.menu.adapter;

public abstract class MenuTitleAdapterDelegateKt {
    /**
     * Built once when the class loads, so every list using it shares this one delegate instance.
     */
    public static final v7.c_2 menuTitleAdapterDelegate = new v7.c_2(MenuTitleAdapterDelegateKt$menuTitleAdapterDelegate$1.INSTANCE, MenuTitleAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$1.INSTANCE, MenuTitleAdapterDelegateKt$menuTitleAdapterDelegate$2.INSTANCE, MenuTitleAdapterDelegateKt$special$$inlined$adapterDelegateViewBinding$default$2.INSTANCE);
}
