package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.N_2

/**
 * Also a factory: each call builds a new instance holding string pairs.
 */
internal val ShowSnackLiveData = { N_2<Pair<String, String>>() }
