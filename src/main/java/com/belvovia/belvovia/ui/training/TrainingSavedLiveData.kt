/*
 * Lazily created Boolean LiveData, one instance shared across the process.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

val TrainingSavedLiveData by lazy { MutableLiveData<Boolean>() }
