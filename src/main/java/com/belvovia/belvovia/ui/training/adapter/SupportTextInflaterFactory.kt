/*
 * Supplies the LayoutInflater for the support item by delegating to DiHelpers with the parent view
 * and two string arguments.
 */
package com.belvovia.belvovia.ui.training.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.di.DiHelpers

internal object SupportTextInflaterFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater =
        DiHelpers.inflaterFrom(parent, "parent", "LayoutInflater.from(parent.context)")
}
