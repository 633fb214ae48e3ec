/*
 * Lazily created Unit LiveData whose emissions carry no data, only the event.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

val TypesLiveData by lazy { MutableLiveData<Unit>() }
