/*
 * Draws a single vertical bar whose height is a fraction of the frame's measured height. Setting
 * progress stores the fraction and requests layout. The next onMeasure then resizes the bar before
 * the frame measures its children. The constructor inflates the layout and throws if the bar child
 * is absent.
 */
package com.belvovia.belvovia.views.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belvovia.belvovia.R
import androidx.viewbinding.ViewBindings
import com.belvovia.belvovia.databinding.ProgressBarBinding
import kotlin.math.roundToInt

class ProgressBarView : FrameLayout {
    var progress: Float = 0f
        set(value) {
            field = value

            // Forces a new measure pass, which is the only place the bar height is recomputed.
            requestLayout()
        }

    private val binding: ProgressBarBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.progress_bar, this)

        val bar: View? = ViewBindings.findChildViewById<View>(this, R.id.bar)
        if (bar == null) {
            val resourceName = resources.getResourceName(R.id.bar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ProgressBarBinding.bind(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        binding.bar.layoutParams = binding.bar.layoutParams.apply {
            // For example, a height spec size of 200 with progress 0.35 gives 200 × 0.35 = 70 px.
            height = View.MeasureSpec.getSize(heightMeasureSpec).times(progress).let {
                it.roundToInt()
            }
        }

        // The bar's params are changed first so this measure pass already uses the new height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
