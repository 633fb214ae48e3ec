/*
 * Supplies a new Boolean MutableLiveData that starts as false, so the options menu flag begins
 * off.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

internal object ShowOptionsMenuLiveDataInit : () -> MutableLiveData<Boolean> {

    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData(false)
    }
}
