/*
 * Lists a training's segments, taken from a view model that is shared with the activity. The
 * adapter handles two item kinds in one `List<Any>`: segment rows, which show id, duration,
 * distance, pace and heart rate and highlight the selected segment, and a header row that has
 * nothing to bind. Tapping a row sends its id to `selectSegment`. Each non-null list from
 * `segmentsUiModelsLiveData` replaces the adapter's items, so the highlight follows the `selected`
 * flags the view model sets.
 */
package com.belvovia.belvovia.ui.training_analytics.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.belvovia.belvovia.R
import app.ui.binding.CompatLayoutBinding
import androidx.appcompat.widget.LinearLayoutCompat
import com.belvovia.belvovia.databinding.FragmentTrainingAnalyticsSegmentsBinding
import com.belvovia.belvovia.databinding.SegmentItemBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsViewModel
import com.belvovia.core.extensions.formatThousandsK
import com.belvovia.core.extensions.getColorCompat
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.analytics.model.AnalyticsSegmentHeaderItem
import app.analytics.model.AnalyticsSegmentUiModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingAnalyticsSegmentsFragment : Fragment(R.layout.fragment_training_analytics_segments) {
    private val binding by viewBinding(FragmentTrainingAnalyticsSegmentsBinding::bind)

    private val viewModel by sharedViewModel<TrainingAnalyticsViewModel>()

    /**
     * Each delegate claims items by their class, so the list may mix `AnalyticsSegmentUiModel`
     * rows and `AnalyticsSegmentHeaderItem` headers in any order.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(
        adapterDelegateViewBinding<AnalyticsSegmentUiModel, Any, SegmentItemBinding>(
            { inflater, parent ->
                val view = inflater.inflate(R.layout.segment_item, parent, false)
                SegmentItemBinding.bind(view)
            },
        ) {
            bind {
                val segment = item

                // Both branches set the background and all five text colors, because a recycled
                // row would otherwise keep the colors of the row it showed before.
                if (segment.selected){
                    binding.root.setBackgroundResource(R.color.white)
                    setTextColors(binding, R.color.black)
                } else {
                    binding.root.setBackgroundResource(R.color.baseline_md_theme_dark_onError_1)
                    setTextColors(binding, R.color.baseline_md_theme_dark_onTertiary)
                }

                binding.segmentId.text = segment.segmentId.toString()

                // A null field is shown as "-", and the same rule holds for the fields below.
                binding.duration.text = segment.segment.duration ?: "-"

                // Distance arrives as a string: it is formatted only if it parses as a Float, and
                // text such as "abc" falls back to "-" just as null does.
                binding.distance.text = segment.segment.distance?.toFloatOrNull()?.formatThousandsK(requireContext()) ?: "-"

                binding.pace.text = segment.segment.pace ?: "-"

                binding.heartrate.text = segment.segment.heartrate ?: "-"

                // The listener reads `item` when the tap happens, so a recycled holder reports the
                // segment it currently shows.
                binding.root.setSafeOnClickListener {
                    viewModel.selectSegment(item.segmentId)
                }
            }
        },
        adapterDelegateViewBinding<AnalyticsSegmentHeaderItem, Any, CompatLayoutBinding>(
            { inflater, parent ->
                val view = inflater.inflate(R.layout.segment_header_item, parent, false)
                // The root of `segment_header_item` must be a `LinearLayoutCompat`, or this cast
                // throws.
                CompatLayoutBinding(view as LinearLayoutCompat, 0)
            },
        ) {
            bind {
            }
        },
    )

    /**
     * Resolves the same color resource for each of the five text fields.
     */
    private fun setTextColors(binding: SegmentItemBinding, colorCompat: Int){
        binding.segmentId.setTextColor(requireContext().getColorCompat(colorCompat))
        binding.duration.setTextColor(requireContext().getColorCompat(colorCompat))
        binding.distance.setTextColor(requireContext().getColorCompat(colorCompat))
        binding.pace.setTextColor(requireContext().getColorCompat(colorCompat))
        binding.heartrate.setTextColor(requireContext().getColorCompat(colorCompat))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL,
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Null emissions are ignored, so the last list stays on screen. The whole list is redrawn
        // because a change of selection recolors rows and no diff is computed.
        viewModel.segmentsUiModelsLiveData.observe(viewLifecycleOwner) {
            if (it != null){
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }

        // Asks the view model to select segment id 0 each time the view is created.
        viewModel.selectSegment(0)
    }

}
