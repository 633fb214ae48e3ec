/*
 * Charts tab of training analytics: it connects a results list, a share button and a track
 * analyzer to the view model. When a sport type with a pace format arrives, it converts the
 * repository's current track points into chart points and gives them to the analyzer. Selecting a
 * point writes its relative position back to the view model for the map marker. Each results
 * update replaces the adapter's items and refreshes the list.
 */
package com.belvovia.belvovia.ui.training_analytics.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.TrackDataPoint
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.ui.common.adapter.resultsAdapterDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsViewModel
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.shareTrackingLink
import app.ui.binding.FragmentTrainingAnalyticsChartsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import listadapter.ResultsAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingAnalyticsChartsFragment : Fragment(R.layout.fragment_training_analytics_charts) {

    private val binding: FragmentTrainingAnalyticsChartsBinding by viewBinding(
        TrainingAnalyticsChartsBindingFactory
    )

    // View model shared with the hosting activity
    private val viewModel: TrainingAnalyticsViewModel by sharedViewModel()

    private val adapter: ResultsAdapter = ResultsAdapter(resultsAdapterDelegate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        binding.shareButton.setSafeOnClickListener {
            // The track ID is read at click time and is null when no track info has loaded yet.
            requireContext().shareTrackingLink(viewModel.tracksRepository.trackInfo.value?.id)
        }

        viewModel.sportTypeLiveData.observe(viewLifecycleOwner, Observer { sportType ->
            if (sportType == null) return@Observer

            // Track points are read once as a snapshot rather than observed. The chart therefore
            // shows the points present when this sport type was emitted, and sport types without a
            // pace format leave the analyzer untouched.
            if (sportType.paceFormat != null) {
                // Speed is filled only for SPEED and pace only for PACE, with "-" when pace is
                // missing. The fourth argument is always 0.
                val trackData =
                    viewModel.tracksRepository.trackPointsLiveData.value?.map { trackApiPoint ->
                        TrackDataPoint(
                            trackApiPoint.altitude.floatOrZero(),
                            speed = if (sportType.paceFormat == Sport.PaceFormat.SPEED) {
                                trackApiPoint.speed.floatOrZero()
                            } else {
                                null
                            },
                            distance = trackApiPoint.distance.floatOrZero(),
                            0,
                            pace = if (sportType.paceFormat == Sport.PaceFormat.PACE) {
                                trackApiPoint.pace ?: "-"
                            } else {
                                null
                            }
                        )
                    } ?: listOf()

                binding.analyzer.setTrackData(trackData)

                binding.analyzer.onPointSelected = { trackPoint ->
                    val percentage = trackData.indexOf(trackPoint).toFloat() / trackData.lastIndex

                    viewModel.mapMarkerPercentage.value = percentage
                    viewModel.markerPercentage = percentage
                }
            }
        })

        viewModel.trainingResults.observe(viewLifecycleOwner, Observer { resultsList ->
            adapter.items = resultsList
            adapter.refresh()
        })
    }
}
