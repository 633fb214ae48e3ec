/*
 * Builds the list delegate for FeedWidgetModel.TrainingDetail rows. It shows the item text and
 * calls onRecordNextClick when the row, its title or its icon is tapped.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTrainingDetailLibBinding

internal fun trainingAdapterDelegate(onRecordNextClick: () -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.TrainingDetail, Any, ItemTrainingDetailLibBinding>(
        { layoutInflater, parent -> ItemTrainingDetailLibBinding.inflate(layoutInflater, parent, false) },
    ) {

        bind {
            with(binding) {
                title.text = item.text

                // All three views call the same callback, so a tap anywhere on the row counts.
                arrayOf(root, title, icon).forEach { view->
                    view.setOnClickListener { onRecordNextClick() }
                }
            }
        }

        // The listeners are cleared on recycle, so an idle holder does not keep the callback.
        onViewRecycled {
            with(binding) {
                arrayOf(root, title, icon).forEach { view->
                    view.setOnClickListener(null)
                }
            }
        }
    }
