/*
 * Inflates the support item layout without attaching it to the parent and wraps the root view in a
 * TextBinding.
 */
package com.belvovia.belvovia.ui.training.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.R
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.TextBinding

internal object SupportTextViewCreator : (LayoutInflater, ViewGroup) -> TextBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TextBinding {
        val view = layoutInflater.inflate(R.layout.item_training_result_support, root, false)
            ?: throw NullPointerException("rootView")
        return TextBinding(view as MaterialTextView)
    }
}
