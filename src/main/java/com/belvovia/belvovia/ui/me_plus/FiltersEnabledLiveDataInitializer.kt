/*
 * Creates a Boolean MutableLiveData that starts at false.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData

internal object FiltersEnabledLiveDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>(false)
}
