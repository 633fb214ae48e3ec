package app.lifecycle.observer

import android.os.Bundle
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.core.BaseViewModel

/**
 * Shared by the trainings list's host and the screens it holds: a request to open a destination of
 * the host's graph, as the destination's id and its arguments (written from
 * TrainingsListNavHostFragment, its caller).
 */
class TrainingsListViewModel : BaseViewModel() {
    val navigation by lazy { SingleLiveEvent<Pair<Int, Bundle?>>() }

    fun navigate(destinationId: Int, args: Bundle? = null) {
        navigation.value = Pair(destinationId, args)
    }
}
