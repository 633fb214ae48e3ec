/*
 * Builds the chat list's adapter delegates for date headers, other users' messages, the user's own
 * messages and chat previews. Each factory gathers four callback objects and hands them to a new
 * DslViewBindingListAdapterDelegate, which the list adapter consults per item. The date and
 * message delegates are built only from shared singletons, while the preview delegate also carries
 * a click callback.
 */
package com.belvovia.belvovia.ui.chat.adapter;

import kotlin.jvm.functions.Function1;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate;

import java.util.List;

/**
 * Each factory hands DslViewBindingListAdapterDelegate its parts in one fixed order: type check, inflater, bind
 * step, item binder. The bind step is the third argument, so keep that order when adding a
 * delegate here.
 */
public abstract class ChatAdapterDelegates {
    public static final AdapterDelegate<List<Object>> chatDateDelegate() {
        ChatDateBindingFactory bindingFactory = ChatDateBindingFactory.INSTANCE;
        ChatDateBindingInit onBind = ChatDateBindingInit.INSTANCE;
        ChatDateIsForViewType isForViewType = ChatDateIsForViewType.INSTANCE;
        ChatDateInflater layoutInflater = ChatDateInflater.INSTANCE;
        // Arguments go in as binding factory, view-type check, bind step, inflater. The singletons
        // are fetched afresh on every call, so repeated calls yield delegates built from the same
        // callback objects.
        return new DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, onBind, layoutInflater);
    }

    public static final AdapterDelegate<List<Object>> chatMessageDelegate() {
        ChatMessageBindingFactory bindingFactory = ChatMessageBindingFactory.INSTANCE;
        ChatMessageBindingInit onBind = ChatMessageBindingInit.INSTANCE;
        ChatMessageIsForViewType isForViewType = ChatMessageIsForViewType.INSTANCE;
        ChatMessageInflater layoutInflater = ChatMessageInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, onBind, layoutInflater);
    }

    public static final AdapterDelegate<List<Object>> chatMyMessageDelegate() {
        ChatMyMessageBindingFactory bindingFactory = ChatMyMessageBindingFactory.INSTANCE;
        ChatMyMessageBindingInit onBind = ChatMyMessageBindingInit.INSTANCE;
        ChatMyMessageIsForViewType isForViewType = ChatMyMessageIsForViewType.INSTANCE;
        ChatMyMessageInflater layoutInflater = ChatMyMessageInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, onBind, layoutInflater);
    }

    /**
     * onClick is captured in a new ChatPreviewDelegateInit on each call, so each returned delegate
     * reports clicks to the callback it was built with, unlike the other factories, which share
     * singletons.
     */
    public static final AdapterDelegate<List<Object>> chatPreviewDelegate(Function1 onClick) {
        ChatPreviewBindingFactory bindingFactory = ChatPreviewBindingFactory.INSTANCE;
        ChatPreviewDelegateInit callbackDelegate = new ChatPreviewDelegateInit(onClick);
        ChatPreviewViewTypeCheck isForViewType = ChatPreviewViewTypeCheck.INSTANCE;
        ChatPreviewInflater layoutInflater = ChatPreviewInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, callbackDelegate, layoutInflater);
    }
}
