/*
 * Factory methods that build BindingListDelegate instances for offset rows and for training log
 * message rows. Each call wraps a singleton binding factory, item check and layout inflater, plus
 * an initializer newly made from the arguments, so every returned delegate carries its own
 * callback. Unlike the static support text delegate, these are rebuilt on each call and nothing
 * here caches them.
 */
package com.belvovia.belvovia.ui.training.adapter;

import callback.ItemAction;

import delegate.BindingListDelegate;

public abstract class TrainingAdapterDelegatesKt {
    public static final BindingListDelegate createOffsetsDelegate(ItemAction action, boolean enabled) {
        OffsetsAdapterDelegateKt$offsetAdapterDelegate$1 createBinding = OffsetsAdapterDelegateKt$offsetAdapterDelegate$1.INSTANCE;
        // Only the initializer captures enabled and action, so delegates from calls with different
        // arguments differ in this part alone.
        OffsetsAdapterDelegateKt$offsetAdapterDelegate$2 initializer = new OffsetsAdapterDelegateKt$offsetAdapterDelegate$2(enabled, action);
        OffsetsAdapterDelegateKt$offsetAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 isForItem = OffsetsAdapterDelegateKt$offsetAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        OffsetsAdapterDelegateKt$offsetAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 layoutInflater = OffsetsAdapterDelegateKt$offsetAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        // Constructor order is binding factory, item check, initializer, inflater, which differs
        // from the order the locals are declared in.
        return new BindingListDelegate(createBinding, isForItem, initializer, layoutInflater);
    }

    public static final BindingListDelegate createTrainingLogMessageDelegate(ItemAction action) {
        TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$1 createBinding = TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$1.INSTANCE;
        // The action is the only captured value; the other three parts are the same instances on
        // every call.
        TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$2 initializer = new TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$2(action);
        TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1 isForItem = TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$1.INSTANCE;
        TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2 layoutInflater = TrainingLogMessageAdapterDelegateKt$trainingLogMessageAdapterDelegate$$inlined$adapterDelegateViewBinding$default$2.INSTANCE;
        return new BindingListDelegate(createBinding, isForItem, initializer, layoutInflater);
    }
}
