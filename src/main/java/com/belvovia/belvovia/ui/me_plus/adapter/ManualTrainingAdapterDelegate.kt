package com.belvovia.belvovia.ui.me_plus.adapter

import app.ui.binding.ButtonFooterBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener

fun manualTrainingAdapterDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<FeedWidgetModel.ManualActivity, Any, ButtonFooterBinding>(
        { layoutInflater, parent ->
            ButtonFooterBinding.bind(layoutInflater.inflate(R.layout.manual_training_item, parent, false))
        }
    ) {
        // s binds the item; x is the binding
        s {
            // The click passes no item data, so every ManualActivity item triggers the same
            // onClick.
            x.button.setSafeOnClickListener { onClick() }
        }
    }
