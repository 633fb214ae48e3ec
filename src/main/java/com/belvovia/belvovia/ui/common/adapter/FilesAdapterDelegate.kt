/*
 * Builds the recycler cell for one uploaded file. With a URL, the cell loads the image as a bitmap
 * through Glide into a custom target that picks a vertical or horizontal image view from the
 * bitmap's shape. Without a URL, it shows an add-image layout instead. The target from the last
 * bind is kept across binds of the same holder and cleared first on each new bind. Clicks report
 * the image URL, an add-image request or the file id to the given callbacks.
 */
package com.belvovia.belvovia.ui.common.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belvovia.belvovia.databinding.ItemUploadedFileBinding
import com.belvovia.belvovia.domain.model.UploadedFile
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun filesAdapterDelegate(
    onClick: (String) -> Unit,
    onAddImageClick: () -> Unit,
    onDeleteClick: (Int) -> Unit
): AdapterDelegate<List<UploadedFile>> = adapterDelegateViewBinding<UploadedFile, UploadedFile, ItemUploadedFileBinding>(
    { layoutInflater, root ->
        ItemUploadedFileBinding.inflate(layoutInflater, root, false)
    },
    { item, _, _ -> item is UploadedFile },
    block = {
        var imageTarget: CustomTarget<Bitmap>? = null
        // bind { } runs on every bind; item is the bound item, binding the view binding
        bind {
            with(binding) {
                // Cancels the request from an earlier bind, so a late bitmap for a previous item
                // never lands in this recycled cell; on the first bind the target is still null.
                Glide.with(context).clear(imageTarget)
                deleteButton.visibility = if (item.isUploaded) View.VISIBLE else View.GONE
                deleteButton.setSafeOnClickListener {
                    // A file without an id gets a delete button that does nothing when clicked.
                    item.id?.let(onDeleteClick)
                }
                item.url?.let { imageUrl ->
                    addImageLayout.visibility = View.GONE
                    imageLayout.visibility = View.VISIBLE
                    // Replacing the root listener here drops any add-image listener left from an
                    // earlier bind of this cell.
                    root.setSafeOnClickListener {
                        onClick(imageUrl)
                    }
                    imageTarget = Glide
                        .with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .into(
                            object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) = with(resource) {
                                    // A 600x800 bitmap has height greater than width and goes to
                                    // the vertical view; a square 500x500 bitmap goes to the
                                    // horizontal one.
                                    if (height > width) {
                                        horizontalImageView.visibility = View.GONE
                                        verticalImageView.visibility = View.VISIBLE
                                        verticalImageView.setImageBitmap(resource)
                                    } else {
                                        verticalImageView.visibility = View.GONE
                                        horizontalImageView.visibility = View.VISIBLE
                                        horizontalImageView.setImageBitmap(resource)
                                    }
                                }

                                // Both views are hidden, but the image layout stays visible, so
                                // the cell shows an empty image area.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    verticalImageView.visibility = View.GONE
                                    horizontalImageView.visibility = View.GONE
                                }

                                // The cleared bitmap goes back to Glide, so the views let go of it.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    verticalImageView.setImageDrawable(null)
                                    horizontalImageView.setImageDrawable(null)
                                }
                            })
                } ?: with(root) {
                    // No URL means nothing to show, so the cell becomes a button that asks for a
                    // new image.
                    addImageLayout.visibility = View.VISIBLE
                    imageLayout.visibility = View.GONE
                    setSafeOnClickListener { onAddImageClick() }
                }
            }
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
