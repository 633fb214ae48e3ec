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
    /**
     * Every call builds a new AdapterDelegate, but the four parts inside it are shared singleton
     * instances reused across calls.
     */
    public static final AdapterDelegate<List<Object>> chatDateDelegate() {
        ChatDateBindingFactory isForViewType = ChatDateBindingFactory.INSTANCE;
        ChatDateBindingInit onBind = ChatDateBindingInit.INSTANCE;
        ChatDateIsForViewType inflate = ChatDateIsForViewType.INSTANCE;
        ChatDateInflater bindItem = ChatDateInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    public static final AdapterDelegate<List<Object>> chatMessageDelegate() {
        ChatMessageBindingFactory isForViewType = ChatMessageBindingFactory.INSTANCE;
        ChatMessageBindingInit onBind = ChatMessageBindingInit.INSTANCE;
        ChatMessageIsForViewType inflate = ChatMessageIsForViewType.INSTANCE;
        ChatMessageInflater bindItem = ChatMessageInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    public static final AdapterDelegate<List<Object>> chatMyMessageDelegate() {
        ChatMyMessageBindingFactory isForViewType = ChatMyMessageBindingFactory.INSTANCE;
        ChatMyMessageBindingInit onBind = ChatMyMessageBindingInit.INSTANCE;
        ChatMyMessageIsForViewType inflate = ChatMyMessageIsForViewType.INSTANCE;
        ChatMyMessageInflater bindItem = ChatMyMessageInflater.INSTANCE;
        return new DslViewBindingListAdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    /**
     * Unlike the other factories, this one holds caller state: onClick is wrapped in a new
     * callback object on each call, so each delegate reports clicks to the handler it was built
     * with.
     */
    public static final AdapterDelegate<List<Object>> chatPreviewDelegate(Function1 onClick) {
        ChatPreviewBindingFactory isForViewType = ChatPreviewBindingFactory.INSTANCE;
        ChatPreviewDelegateInit callbackDelegate = new ChatPreviewDelegateInit(onClick);
        ChatPreviewViewTypeCheck inflate = ChatPreviewViewTypeCheck.INSTANCE;
        ChatPreviewInflater bindItem = ChatPreviewInflater.INSTANCE;
        // The click-aware callback sits in the bind slot that the other delegates fill with a
        // shared onBind instance.
        return new DslViewBindingListAdapterDelegate(isForViewType, inflate, callbackDelegate, bindItem);
    }
}
