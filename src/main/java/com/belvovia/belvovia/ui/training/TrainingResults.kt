/*
 * Lazily created LiveData holding TrackResults, shared as one process-wide instance.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData

val TrainingResults by lazy { MutableLiveData<TrackResults>() }
