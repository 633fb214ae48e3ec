/*
 * Inflates the info banner layout and wraps it in its generated view binding, for the
 * recommendations delegate.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.InfoBannerViewBinding

object RecommendationsBindingInflater : (LayoutInflater, ViewGroup) -> InfoBannerViewBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): InfoBannerViewBinding {
        // Passing false returns the view unattached; root only supplies its layout params.
        val view = layoutInflater.inflate(R.layout.info_banner_view, root, false)
        val bind = InfoBannerViewBinding.bind(view)
        return bind
    }
}
