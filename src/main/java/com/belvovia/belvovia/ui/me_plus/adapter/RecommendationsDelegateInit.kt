/*
 * Sets up a recommendations view holder with a bind block that ignores payloads, so binding never
 * changes the banner.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.InfoBannerViewBinding

object RecommendationsDelegateInit : (AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Recommendations, InfoBannerViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.Recommendations, InfoBannerViewBinding>) {
        // The registered block runs on every bind of this holder and leaves the views as inflated.
        holder.bind(IgnoreRecommendationsList)
    }
}
