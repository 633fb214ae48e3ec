package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.domain.model.Sport

/** LiveData of sports */
internal val SportsLiveData = { MutableLiveData<List<Sport>>() }
