package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.N_2

/** LiveData that signals that a request was sent. */
internal val ShowRequestSentLiveData = { N_2<Boolean>() }
