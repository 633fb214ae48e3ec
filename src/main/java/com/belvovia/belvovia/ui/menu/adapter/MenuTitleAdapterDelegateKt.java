/*
 * Holds one menu title adapter delegate, created when the class is initialised and shared by all
 * its users.
 */
package com.belvovia.belvovia.ui.menu.adapter;

public abstract class MenuTitleAdapterDelegateKt {
    public static final com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate menuTitleAdapterDelegate = new com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate(MenuTitleBindingFactoryKt.getMenuTitleBindingFactory(), MenuTitleIsForTypeKt.getMenuTitleIsForType(), MenuTitleBinderKt.getMenuTitleBinder(), MenuTitleInflaterKt.getMenuTitleInflater());
}
