/*
 * Assembles a list adapter delegate for recommendation feed widgets out of four singleton parts: a
 * binding inflater, an item-type check, a binder and a view binding factory.
 */
package com.belvovia.belvovia.ui.me_plus.adapter;

public abstract class RecommendationsAdapterDelegateKt {
    /**
     * Each call returns a new delegate, but all of them share the same singleton parts.
     */
    public static final com.hannesdorfmann.adapterdelegates4.AdapterDelegate<java.util.List<com.belvovia.belvovia.domain.model.FeedWidgetModel>> recommendationsAdapterDelegate() {
        RecommendationsBindingInflater bindingFactory = RecommendationsBindingInflater.INSTANCE;
        RecommendationsDelegateInit bind = RecommendationsDelegateInit.INSTANCE;
        RecommendationsIsForViewType isForViewType = RecommendationsIsForViewType.INSTANCE;
        RecommendationsViewBindingFactory layoutInflater = RecommendationsViewBindingFactory.INSTANCE;
        // The parts are passed in the library's order: binding factory, view-type check, bind
        // block, then layout inflater factory.
        return new com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate(bindingFactory, isForViewType, bind, layoutInflater);
    }
}
