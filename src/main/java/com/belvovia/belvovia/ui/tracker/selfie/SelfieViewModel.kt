/*
 * Holds the selfie photo path as LiveData, null until a capture succeeds.
 */
package com.belvovia.belvovia.ui.tracker.selfie

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelfieViewModel : ViewModel() {
    val uploadedPhotoPathLiveData by lazy {
        MutableLiveData<String?>(null)
    }
}
