/*
 * Receives a Glide-loaded bitmap and shows it in one of two view-binding layouts chosen by mode.
 * Mode 0 expects a MediaThumbnailBinding and any other value expects an AvatarGridBinding, and the
 * binding is cast to match, so a mismatched pair throws ClassCastException. In both cases the
 * bitmap goes into one of two ImageViews, depending on whether it is wider than tall, and the
 * other view is hidden. Mode 0 also hides the overlay and first shrinks images whose pixel count
 * is at least twice 1920×1080. The failure and clear callbacks do nothing.
 */
package com.belvovia.belvovia.ui.common.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.AvatarGridBinding
import com.belvovia.belvovia.databinding.MediaThumbnailBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.sqrt

class BitmapBindingTarget(
        val binding: ViewBinding,
        val mode: Int,
) : CustomTarget<Bitmap>() {

    private fun setPlaceholder(drawable: Drawable?) {
    }


    private fun setErrorImage(drawable: Drawable?) {
    }

    override fun onResourceReady(result: Bitmap, transition: Transition<in Bitmap>?) {
        when (mode) {
            0 -> {

                result as Bitmap
                (binding as MediaThumbnailBinding).apply {
                    thumbOverlay.visibility = View.GONE

                    val width = result.width
                    val height = result.height
                    // Despite its name, this holds the pixel count as an Int product, not a ratio.
                    val heightWidignRatio = width * height
                    var threshold = 2073600 // 1920 * 1080 pixels
                    // Integer division: the ratio is truncated before the comparison
                    var ratio: Double = (heightWidignRatio / threshold).toDouble()
                    var bitmap: Bitmap = result
                    // Dividing both sides by sqrt(ratio) divides the area by roughly ratio. For
                    // example, 4000×3000 gives 12,000,000/2,073,600 = 5, and sqrt(5) ≈ 2.236
                    // scales it to 1789×1342, which is still above the threshold because of the
                    // truncation. A 2560×1440 image truncates to 1 and stays unscaled.
                    if (ratio > 1) {
                        ratio = sqrt(ratio)
                        bitmap = Bitmap.createScaledBitmap(
                                result,
                                Math.round(result.width / ratio).toInt(),
                                Math.round(result.height / ratio).toInt(),
                                true)
                    }

                    // The choice uses the original dimensions, and scaling keeps the aspect ratio,
                    // so the result is the same. Square images go to portraitImage.
                    val otherAxisImageView = if (width > height) {
                        portraitImage.visibility = View.GONE
                        landscapeImage.visibility = View.VISIBLE
                        landscapeImage

                    } else {
                        landscapeImage.visibility = View.GONE
                        portraitImage.visibility = View.VISIBLE
                        portraitImage
                    }

                    otherAxisImageView.setImageBitmap(bitmap)

                }
            }

            else -> {

                result as Bitmap

                val width = result.width
                val height = result.height
                val binding: AvatarGridBinding = binding as AvatarGridBinding

                // Square images count as not wider, so they go to badgeImage.
                if (width > height) {
                    binding.badgeImage.visibility = View.GONE
                    binding.frontImage.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(result)
                    }
                } else {
                    binding.frontImage.visibility = View.GONE
                    binding.badgeImage.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(result)
                    }
                }

            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (mode) {
            0 -> {

            }
            else -> {

            }
        }
    }
}
