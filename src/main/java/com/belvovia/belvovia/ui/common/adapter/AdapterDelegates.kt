/*
 * Builds view-binding adapter delegates for a list of Any items. Each function pairs one item type
 * with a layout inflated from its binding, plus a bind block that copies item fields into the
 * views and wires taps to the supplied callbacks. Views are recycled, so every bind resets each
 * property it sets. The checkbox and radio delegates write the toggled state back into the item
 * before reporting it to the filter listener, so a later rebind shows the same state.
 */
package com.belvovia.belvovia.ui.common.adapter

import androidx.core.content.ContextCompat
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.filter.FiltersCheckedChangeListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.DividerLineBinding
import com.belvovia.belvovia.databinding.FeedbackItemCheckboxBinding
import com.belvovia.belvovia.databinding.FeedbackItemRadiobuttonBinding
import com.belvovia.belvovia.databinding.FileItemBinding
import com.belvovia.belvovia.databinding.SearchItemBinding
import com.belvovia.belvovia.databinding.TitleItemBinding

/**
 * Files list item delegate
 */
fun filesAdapterDelegate(
        onClick: (p: Any) -> Unit,
        onRetryClicked: (() -> Unit)?,
        onClickWholeItem: ((p: Any) -> Unit)?,
) =
        adapterDelegateViewBinding<ContentDetails, Any, FileItemBinding>(
                { layoutInflater, root -> FileItemBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                binding.run {
                    Glide.with(context).load(item.thumbnail).into(mediaImage)

                    info.text = "${item.duration} - ${item.filePath}"

                    title.text = item.title?.trim()

                    // When onClickWholeItem is null, the row still consumes taps but nothing
                    // happens.
                    itemView.setSafeOnClickListener { onClickWholeItem?.invoke(item) }

                    retryDownload.setSafeOnClickListener {
                        onRetryClicked?.invoke()
                    }

                    // The play button reuses the row's click, so it reaches onClickWholeItem
                    // rather than having its own callback.
                    mediaPlay.setSafeOnClickListener {
                        itemView.performClick()
                    }

                    // Only this line sets the checkbox state, from isDownloaded. The click handler
                    // below does not write back to the item, so a rebind shows the stored value
                    // again.
                    itemCheckbox.isChecked = item.isDownloaded

                    // onClick receives the whole item, not the new checked state.
                    itemCheckbox.setSafeOnClickListener {
                        onClick(item)
                    }
                }
            }
        }

/**
 * general title delegate
 */
fun titleAdapterDelegate() =
        adapterDelegateViewBinding<Title, Any, TitleItemBinding>(
                { layoutInflater, root -> TitleItemBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                binding.text.run {
                    text = item.text
                    // A null gravity leaves the TextView's current gravity in place, which on a
                    // recycled view may come from an earlier item.
                    item.textAlignment.getGravity()?.let {
                        gravity = it
                    }
                    // titleColorRes is a color resource id, and it is resolved against the view's
                    // context on every bind.
                    setTextColor(ContextCompat.getColor(context, item.titleColorRes))
                }
            }
        }

/**
 * Filter checkbox delegate
 */
fun checkboxAdapterDelegate(listener: FiltersCheckedChangeListener) =
        adapterDelegateViewBinding<CheckboxSelection.Item, Any, FeedbackItemCheckboxBinding>(
                { layoutInflater, root -> FeedbackItemCheckboxBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                binding.checkbox.apply {
                    text = item.attribute.title
                    isChecked = item.isChecked

                    // isChecked is read when the click is handled, and it is reported through the
                    // same listener method that the radio delegate uses.
                    setSafeOnClickListener {
                        item.isChecked = isChecked
                        listener.onRadioButtonStateChanged(isChecked)
                    }
                }
            }
        }

/**
 * Filter radio button delegate
 */
fun radioButtonAdapterDelegate(listener: FiltersCheckedChangeListener) =
        adapterDelegateViewBinding<RadioSelection.Item, Any, FeedbackItemRadiobuttonBinding>(
                { layoutInflater, root -> FeedbackItemRadiobuttonBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                binding.radio.apply {
                    text = item.attribute.title
                    isChecked = item.isChecked

                    setSafeOnClickListener {
                        // Copies the button's current state into the item before notifying the
                        // listener.
                        item.isChecked = isChecked
                        listener.onRadioButtonStateChanged(isChecked)
                    }
                }
            }
        }


/**
 * any divider line delegate
 */
fun dividerLineAdapterDelegate() =
        adapterDelegateViewBinding<DividerLine, Any, DividerLineBinding>(
                { layoutInflater, root -> DividerLineBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                // item.height goes straight into the layout params, so it is taken in pixels or as
                // a LayoutParams constant.
                binding.dividerLineConstraintLayout.layoutParams.height = item.height
            }
        }
