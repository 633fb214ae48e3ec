package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

/**
 * Every call builds a new MutableLiveData holding true, so no instance is shared.
 */
object IsInMainFragmentLiveDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData(true)
    }
}
