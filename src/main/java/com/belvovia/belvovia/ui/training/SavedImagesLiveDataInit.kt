/*
 * Supplies a new MutableLiveData of string lists that starts with no value set.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

internal object SavedImagesLiveDataInit : () -> MutableLiveData<List<String>> {

    override fun invoke(): MutableLiveData<List<String>> {
        return MutableLiveData()
    }
}
