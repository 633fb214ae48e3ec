/*
 * Builds a list adapter delegate for menu items whose clicks are reported through a callback that
 * takes an Integer.
 */
package com.belvovia.belvovia.ui.menu.adapter;

import kotlin.jvm.functions.Function1;

public abstract class MenuItemAdapterDelegateKt {
    public static final com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate menuItemAdapterDelegate(Function1<Integer, kotlin.Unit> onClick) {
        kotlin.jvm.functions.Function2 bindingFactory = MenuItemBindingFactoryKt.getMenuItemBindingFactory();
        // Only the binder depends on the argument; it captures onClick, so each call yields a
        // delegate tied to its own callback.
        MenuItemBinder bind = new MenuItemBinder(onClick);
        kotlin.jvm.functions.Function3 isForViewType = MenuItemIsForTypeKt.getMenuItemIsForType();
        Function1 layoutInflater = MenuItemInflaterKt.getMenuItemInflater();
        return new com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, bind, layoutInflater);
    }
}
