package com.belvovia.belvovia.ui.me_plus

import android.content.Context
import com.belvovia.belvovia.ui.common.SingleLiveEvent

/** انتقال به صفحه تمرین دستی */
internal val NavigateToManualTrainingLiveData = { SingleLiveEvent<Context>() }
