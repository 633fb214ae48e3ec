package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

// Default layout inflater provider for the delegate.
object RecommendationsViewBindingFactory : (ViewGroup) -> LayoutInflater {
    /**
     * The parent's context is used, so inflated views get the parent's theme.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
