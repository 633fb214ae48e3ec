/*
 * Builds a row of five equal-weight star images. Tapping the star at index i reports rating i+1
 * through onRatingChanged and then tints the stars. setRating only tints and never calls the
 * callback, so code can set a rating without triggering it.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener

class RateStarsView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        repeat(times = 5) { position ->
            ImageView(context).apply {
                setImageResource(com.belvovia.belvovia.R.drawable.ic_star)
                setSafeOnClickListener {
                    setRatingInternal(position)
                }
            }.also { imageView ->
                imageView.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                )
                addView(imageView)
            }
        }
    }

    /**
     * The default callback does nothing useful with the rating.
     */
    var onRatingChanged: (Int) -> Unit = { rating -> rating }

    private fun setRatingInternal(rating: Int) {
        onRatingChanged(rating + 1)
        setRating(rating + 1)
    }

    /**
     * Stars at 1-based positions up to the rating are tinted gold and the rest grey. For example,
     * a rating of 3 gives three gold and two grey, 0 leaves all grey, and anything above 5 makes
     * all gold.
     */
    fun setRating(rating: Int) {
        this.children.forEachIndexed { index: Int, view: View ->
            (view as? ImageView)?.imageTintList = context.getColorStateList(
                if (index + 1 <= rating) com.belvovia.belvovia.R.color.gold else com.belvovia.belvovia.R.color.grey_500,
            )
        }
    }
}
