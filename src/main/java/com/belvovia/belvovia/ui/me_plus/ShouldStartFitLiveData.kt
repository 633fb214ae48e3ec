package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

/**
 * Event telling observers to start fit tracking.
 */
internal val ShouldStartFitLiveData = { SingleLiveEvent<Any>() }
