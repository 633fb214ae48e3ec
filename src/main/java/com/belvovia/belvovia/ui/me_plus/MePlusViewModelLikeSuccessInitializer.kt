package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData

// Lazy initializer for the view model's like-success live data
internal val likeSuccessLiveDataInitializer = object : () -> MutableLiveData<Boolean> {
    // Each call returns a new, unset instance whose value is null until set.
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
