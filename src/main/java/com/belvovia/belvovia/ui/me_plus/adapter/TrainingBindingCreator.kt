/*
 * Creates a TrainingItemBinding by inflating R.layout.training_item with parent's layout params
 * but without attaching the view to parent.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.TrainingItemBinding

internal object TrainingBindingCreator : Function2<LayoutInflater, ViewGroup, TrainingItemBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = TrainingItemBinding.bind(inflater.inflate(R.layout.training_item, parent, false))

}
