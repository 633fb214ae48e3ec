/*
 * Shows a flat, rounded card banner with an image, a text line and an optional close icon, all
 * inflated from a layout and reached through the binding. XML attributes supply the text, font,
 * image tint, background colour and whether the close icon shows. Tapping the close icon hides the
 * whole card. The setText overloads change the text after construction.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.getColorCompat

import com.google.android.material.card.MaterialCardView

import com.belvovia.belvovia.databinding.InfoBannerViewBinding

class InfoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    private val binding: InfoBannerViewBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.info_banner_view, this)
        binding = InfoBannerViewBinding.bind(this)

        val image = binding.image
        val text = binding.text
        val closeIcon = binding.closeIcon

        // The corner radius comes from a dimension resource, and zero elevation keeps the card
        // flat.
        radius = resources.getDimensionPixelSize(R.dimen.banner_radius).toFloat()
        elevation = 0f

        // Closing hides the whole banner
        closeIcon.setSafeOnClickListener { binding.root.visibility = View.GONE }

        // When the view is built in code, attrs is null and this whole block is skipped, so the
        // theme-colour defaults for tint and background are not applied either.
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.InfoBannerView, 0, 0)
            try {
                text.text = a.getString(R.styleable.InfoBannerView_android_text)

                // A resource id of 0 means no font attribute was given, so the layout's own
                // typeface is kept.
                val font = a.getResourceId(R.styleable.InfoBannerView_android_fontFamily, 0)
                if (font > 0) {
                    text.typeface = ResourcesCompat.getFont(context, font)
                }

                // Without a tint attribute, the image is tinted with colorOnTertiaryContainer, to
                // match the colorTertiaryContainer default background on the next line.
                image.setColorFilter(a.getColor(R.styleable.InfoBannerView_android_tint, context.getColorCompat(R.color.colorOnTertiaryContainer)))
                setCardBackgroundColor(a.getColor(R.styleable.InfoBannerView_android_background, context.getColorCompat(R.color.colorTertiaryContainer)))

                // The close icon stays hidden unless the attribute is explicitly true.
                closeIcon.visibility =
                    if (a.getBoolean(R.styleable.InfoBannerView_android_closeIconVisible, false)) View.VISIBLE else View.GONE
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle()
            }
        }
    }

    fun setText(@StringRes text: Int) {
        binding.text.setText(text)
    }

    /**
     * A null string leaves the text empty.
     */
    fun setText(text: String?) {
        binding.text.text = text
    }
}
