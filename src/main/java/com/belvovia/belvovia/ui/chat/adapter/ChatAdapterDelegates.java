package com.belvovia.belvovia.ui.chat.adapter;

import functions.Function1;

import delegates.AdapterDelegate;

/**
 * Each factory hands AdapterDelegate its parts in one fixed order: type check, inflater, bind
 * step, item binder. The bind step is the third argument, so keep that order when adding a
 * delegate here.
 */
public abstract class ChatAdapterDelegates {
    /**
     * Every call builds a new AdapterDelegate, but the four parts inside it are shared singleton
     * instances reused across calls.
     */
    public static final AdapterDelegate chatDateDelegate() {
        ChatDateAdapterDelegateKt$chatDateAdapterDelegate$1 isForViewType = ChatDateAdapterDelegateKt$chatDateAdapterDelegate$1.instance;
        ChatDateAdapterDelegateKt$chatDateAdapterDelegate$2 onBind = ChatDateAdapterDelegateKt$chatDateAdapterDelegate$2.instance;
        ChatDateAdapterDelegateKt$chatDateAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 inflate = ChatDateAdapterDelegateKt$chatDateAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.instance;
        ChatDateAdapterDelegateKt$chatDateAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 bindItem = ChatDateAdapterDelegateKt$chatDateAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.instance;
        return new AdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    public static final AdapterDelegate chatMessageDelegate() {
        ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$1 isForViewType = ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$1.instance;
        ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$2 onBind = ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$2.instance;
        ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 inflate = ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.instance;
        ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 bindItem = ChatMessageAdapterDelegateKt$chatMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.instance;
        return new AdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    public static final AdapterDelegate chatMyMessageDelegate() {
        ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$1 isForViewType = ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$1.instance;
        ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$2 onBind = ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$2.instance;
        ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 inflate = ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.instance;
        ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 bindItem = ChatMyMessageAdapterDelegateKt$chatMyMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.instance;
        return new AdapterDelegate(isForViewType, inflate, onBind, bindItem);
    }

    /**
     * Unlike the other factories, this one holds caller state: onClick is wrapped in a new
     * callback object on each call, so each delegate reports clicks to the handler it was built
     * with.
     */
    public static final AdapterDelegate chatPreviewDelegate(Function1 onClick) {
        ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$1 isForViewType = ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$1.INSTANCE;
        ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$2 callbackDelegate = new ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$2(onClick);
        ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 inflate = ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 bindItem = ChatPreviewAdapterDelegateKt$chatPreviewAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        // The click-aware callback sits in the bind slot that the other delegates fill with a
        // shared onBind instance.
        return new AdapterDelegate(isForViewType, inflate, callbackDelegate, bindItem);
    }
}
