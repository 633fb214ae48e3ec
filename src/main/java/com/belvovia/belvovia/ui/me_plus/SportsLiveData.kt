package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.N_2

/** LiveData of sports */
internal val SportsLiveData = { N_2<SportsResponseModel>() }
