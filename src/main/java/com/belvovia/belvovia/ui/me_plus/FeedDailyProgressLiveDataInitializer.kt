/*
 * Returns a new MutableLiveData of FeedWidgetModel with no initial value, so its value stays null
 * until set.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.FeedWidgetModel

internal object FeedDailyProgressLiveDataInitializer : () -> MutableLiveData<FeedWidgetModel> {
    override fun invoke(): MutableLiveData<FeedWidgetModel> {
        return MutableLiveData<FeedWidgetModel>()
    }
}
