/*
 * A horizontal row that shows an image next to a text label, both set after construction through
 * the inflated binding.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belvovia.belvovia.databinding.ViewColorLabelLayoutBinding

class ColorLabelView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = ViewColorLabelLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun setColor(color: Int) {
        // The value is passed straight to setImageResource, so callers must supply a drawable
        // resource id.
        binding.circle.setImageResource(color)
    }

    fun setLabel(label: String) {
        binding.description.text = label
    }

}
