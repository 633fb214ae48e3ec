package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

/** انتقال به صفحه ردیاب */
internal val NavigateToTrackerLiveData = { SingleLiveEvent<Boolean>() }
