package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

/** انتقال به صفحه جزئیات مسابقه */
internal val NavigateToTournamentDetailsLiveData = { SingleLiveEvent<Boolean>() }
