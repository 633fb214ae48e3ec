package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData

/** LiveData that signals that a request was sent. */
internal val ShowRequestSentLiveData = { MutableLiveData<Boolean>() }
