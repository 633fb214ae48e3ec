/*
 * Wraps an inflated layout holding an icon and a text label as a ConstraintLayout, so callers set
 * them through this class instead of reaching into the binding. setIcon takes a drawable resource
 * id, and setIconTint takes a colour resource id that it resolves into a tint list.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.belvovia.belvovia.R

import com.belvovia.belvovia.databinding.IncludedBinding

class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: IncludedBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.included, this)
        binding = IncludedBinding.bind(this)
    }

    fun setIcon(icon: Int){
        binding.icon.setImageResource(icon)
    }
    fun setIconTint(tint: Int){
        binding.icon.imageTintList = context.getColorStateList(tint)
    }
    fun setText(text: String){
        binding.text.text = text
    }

}
