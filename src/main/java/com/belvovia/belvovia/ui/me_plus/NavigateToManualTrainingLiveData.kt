package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

/** انتقال به صفحه تمرین دستی */
internal val NavigateToManualTrainingLiveData = { SingleLiveEvent<Boolean>() }
