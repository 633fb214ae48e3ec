/*
 * Creates a new Boolean MutableLiveData, starting at false, on each invocation.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

internal object PullerExpandedLiveDataInit : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData(false)
}
