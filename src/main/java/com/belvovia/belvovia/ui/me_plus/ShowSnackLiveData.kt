package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData

/**
 * Also a factory: each call builds a new instance.
 */
internal val ShowSnackLiveData = { MutableLiveData<Boolean>() }
