/*
 * Returns a new MutableLiveData holding a list of FeedWidgetModel, starting with no value.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.FeedWidgetModel

internal object FeedUiLiveDataInitializer : () -> MutableLiveData<List<FeedWidgetModel>> {
    override fun invoke() = MutableLiveData<List<FeedWidgetModel>>()
}
