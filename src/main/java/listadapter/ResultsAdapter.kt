package listadapter

import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** A list of training results drawn by [delegate]; [refresh] redraws it after its items change. */
class ResultsAdapter(delegate: AdapterDelegate<List<TrainingResultUiModel>>) : ListDelegationAdapter<List<TrainingResultUiModel>>(delegate) {
    fun refresh() = notifyDataSetChanged()
}
