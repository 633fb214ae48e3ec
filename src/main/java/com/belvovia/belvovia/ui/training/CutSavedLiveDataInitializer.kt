package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

/**
 * Each call builds a new MutableLiveData from false; callers never share one instance.
 */
private object CutSavedLiveDataInitializer : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData(false)
    }
}
