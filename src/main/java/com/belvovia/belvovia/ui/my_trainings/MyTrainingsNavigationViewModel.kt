package com.belvovia.belvovia.ui.my_trainings

import android.os.Bundle
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel

/**
 * Shared by MyTrainingsNavHostFragment and its child destinations: a child sets
 * childFragmentNavigationEvent to a destination id and its arguments, and the host navigates.
 */
class MyTrainingsNavigationViewModel : BaseViewModel() {
    val childFragmentNavigationEvent by lazy { SingleLiveEvent<Pair<Int, Bundle?>>() }
    var isFromProfile = false
    var userTrackerId = 0
    var navigateDirectly = false
}
