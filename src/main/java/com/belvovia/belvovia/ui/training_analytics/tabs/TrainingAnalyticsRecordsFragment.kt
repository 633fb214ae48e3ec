/*
 * Shows a list of training records from a view model shared with the host activity, and reports
 * row taps back to it as record selections. The delegation adapter draws each item according to
 * its runtime type: record UI models become detailed rows and header items get a plain layout.
 * Whenever the view model publishes a new list, the whole list is swapped into the adapter; once
 * the view is created, record 0 is selected.
 */
package com.belvovia.belvovia.ui.training_analytics.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.model.AnalyticsRecordHeaderItem
import app.analytics.model.AnalyticsRecordUiModel
import com.belvovia.belvovia.R
import app.ui.binding.CompatLayoutBinding
import com.belvovia.belvovia.databinding.FragmentTrainingAnalyticsRecordsBinding
import com.belvovia.belvovia.databinding.RecordRowBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsViewModel
import com.belvovia.core.extensions.formatDistance as toDistanceText
import com.belvovia.belvovia.ui.util.extensions.formatElapsedTime as toDurationText
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.joda.time.DateTime
import org.joda.time.Duration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingAnalyticsRecordsFragment : Fragment(R.layout.fragment_training_analytics_records) {

    /**
     * The binding is tied to the fragment's view, so it may only be used between view creation and
     * destruction.
     */
    private val binding: FragmentTrainingAnalyticsRecordsBinding by viewBinding(FragmentTrainingAnalyticsRecordsBinding::bind)
    /**
     * Scoped to the activity, so a selection made here is seen by other tabs using the same view
     * model.
     */
    private val viewModel: TrainingAnalyticsViewModel by sharedViewModel()

    /**
     * Items are typed Any so record rows and header items can share one list.
     */
    private val adapter = ListDelegationAdapter(
        adapterDelegateViewBinding<AnalyticsRecordUiModel, Any, RecordRowBinding>(
            { inflater, root -> RecordRowBinding.inflate(inflater, root, false) }
        ) {
            bind {
                binding.root.setBackgroundResource(if (item.selected) R.drawable.rectangle_highlighted else R.drawable.rectangle)
                // A distance string that is null or not a number, such as "abc", shows "-".
                binding.distance.text = item.record.distance?.toFloatOrNull()?.toDistanceText(requireContext()) ?: "-"
                binding.pulse.text = "${item.record.pulse ?: "-"}"

                val start = item.record.start
                val end = item.record.end
                // Both timestamps are required; for example, 10:00 to 10:30 gives 1,800,000 ms
                // before formatting.
                val duration = if (start != null && end != null) {
                    Duration(DateTime.parse(start), DateTime.parse(end)).millis.toDurationText()
                } else {
                    "-"
                }
                binding.duration.text = duration

                // the holder's current item is read when the row is clicked
                binding.root.setSafeOnClickListener {
                    viewModel.selectRecord(item.recordId)
                }
            }
        },
        adapterDelegateViewBinding<AnalyticsRecordHeaderItem, Any, CompatLayoutBinding>(
            { inflater, root -> CompatLayoutBinding.inflate(inflater, root, false) }
        ) {
            bind {
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        // Observing with the view lifecycle stops updates once the view is destroyed, and each new
        // list redraws every row.
        viewModel.recordsUiModelsLiveData.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // select 0 record
        viewModel.selectRecord(0)
    }
}
