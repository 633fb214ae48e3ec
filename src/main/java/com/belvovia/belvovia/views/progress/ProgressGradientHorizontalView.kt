/*
 * Draws a horizontal progress bar with a gradient fill, an avatar icon and a percentage label.
 * Setting progress rebuilds the fill's gradient background, rewrites the label and changes the
 * label's constraint anchor, then requests layout. The next onMeasure sizes the fill to the
 * progress fraction of the width left after padding and the icon margin. The constructor inflates
 * the layout, resolves the three children into the binding and sets the container background.
 * setAvatar loads an image URL into the icon with Glide.
 */
package com.belvovia.belvovia.views.progress

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.ui.binding.ProgressGradientBinding
import com.belvovia.belvovia.R
import com.belvovia.core.extensions.applyConstraintTarget
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView
import androidx.viewbinding.ViewBindings
import kotlin.math.max

class ProgressGradientHorizontalView : ConstraintLayout {
    var progress: Float = 0f
        set(value) {
            field = value

            // The start color is always 10% of the way from gray to green. The end color moves
            // from 10% to 100% green as value goes from 0 to 1; for example, 0.5 gives 0.1 + 0.45
            // = 0.55.
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ColorUtils.blendARGB(
                        context.getColor(R.color.color_text_gray_4),
                        context.getColor(R.color.color_default_green),
                        0.1f,
                    ),
                    ColorUtils.blendARGB(
                        context.getColor(R.color.color_text_gray_4),
                        context.getColor(R.color.color_default_green),
                        0.1f + value * 0.9f,
                    )
                )
            )
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the right end of the fill is rounded.
            gradient.cornerRadii = floatArrayOf(
                0f, 0f,
                100f, 100f,
                100f, 100f,
                0f, 0f,
            )

            binding.progressView.background = gradient

            // The fraction is truncated, not rounded: 0.999 shows 99.
            val progressPercent = (value * 100).toInt()

            binding.labelText.text = context.getString(
                R.string.progress_gradient_label_text,
                progressPercent.toString()
            )
            // Values below 0.2 pass START and all others pass END.
            applyConstraintTarget(
                binding.labelText,
                if (value < 0.2f) ConstraintSet.START else ConstraintSet.END,
            )

            requestLayout()
        }

    private val binding: ProgressGradientBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.progress_gradient, this)

        val iconView = requireChild(R.id.iconView) as CircleImageView
        val labelText = requireChild(R.id.labelText) as MaterialTextView
        val progressView = requireChild(R.id.progressView)
        binding = ProgressGradientBinding(this, iconView, labelText, progressView, 1)

        background = ContextCompat.getDrawable(context, R.drawable.bg_progress_gradient)
    }

    // Looks up a child of the inflated layout, failing when the layout lacks it.
    private fun requireChild(id: Int): View {
        val view: View? = ViewBindings.findChildViewById<View>(this, id)
        if (view == null) {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return view
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sets a floor of 0.01 so a zero progress still gets a sliver. For example, a width of
        // 1000 with containerPadding 100 gives 900 × 0.01 = 9 px.
        val p = max(0.01f, progress)

        val horizontalPadding =
            resources.getDimensionPixelSize(R.dimen.leftpad_progress_gradient_content) * 2
        val iconEndMargin =
            resources.getDimensionPixelSize(R.dimen.margin_icon_progress_gradient_content)
        // The width available to the fill subtracts the left padding twice plus the icon's end
        // margin.
        val containerPadding = horizontalPadding + iconEndMargin

        binding.progressView.layoutParams = binding.progressView.layoutParams.apply {
            width =
                ((View.MeasureSpec.getSize(widthMeasureSpec) - containerPadding) * p).toInt()
            // The fill's height is the height spec size minus the left padding taken twice.
            height = View.MeasureSpec
                .getSize(heightMeasureSpec) - (resources.getDimensionPixelSize(R.dimen.leftpad_progress_gradient_content) * 2)
        }

        // The child params are updated before the parent measures, so the new size applies on this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAvatar(avatarUrl: String) {
        Glide.with(context)
            .load(avatarUrl)
            .into(binding.iconView as CircleImageView)
    }
}
