package com.belvovia.belvovia.ui.menu.adapter;

import r8.l_2;

public abstract class MenuItemAdapterDelegateKt {
    public static final v7.c_2 menuItemAdapterDelegate(l_2 onClick) {
        MenuItemAdapterDelegateKt$menuItemAdapterDelegate$1 isForItem = MenuItemAdapterDelegateKt$menuItemAdapterDelegate$1.INSTANCE;
        // Only bind captures onClick, so it is the one part created per call; the rest stay shared
        // singletons.
        MenuItemAdapterDelegateKt$menuItemAdapterDelegate$2 bind = new MenuItemAdapterDelegateKt$menuItemAdapterDelegate$2(onClick);
        MenuItemAdapterDelegateKt$menuItemAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 viewBinder = MenuItemAdapterDelegateKt$menuItemAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        MenuItemAdapterDelegateKt$menuItemAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 viewBinderDefault = MenuItemAdapterDelegateKt$menuItemAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        // Same argument order as the other delegates: bind goes third.
        return new v7.c_2(isForItem, viewBinder, bind, viewBinderDefault);
    }
}
