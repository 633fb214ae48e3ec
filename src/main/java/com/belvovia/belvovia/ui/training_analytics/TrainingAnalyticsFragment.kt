/*
 * Shows a training's analytics: a HERE map with the track, a bottom sheet whose view pager holds
 * analytics tabs, and a chip for the sport type. onViewReady asks the shared view model to load
 * data for the current track. The observers in initObservers then react to its LiveData, drawing a
 * position marker for a 0..1 percentage and orange polylines for a selected percentage range of
 * the flattened track. setupBinding wires back navigation, the sheet height, map engine init and
 * the pager. The marker and polyline fields hold the map objects currently shown, so they can be
 * removed before being replaced.
 */
package com.belvovia.belvovia.ui.training_analytics

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.window.layout.WindowMetricsCalculator
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.databinding.FragmentTrainingAnalyticsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.createMarker
import com.belvovia.belvovia.ui.training.logoDrawable
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.addChip
import com.belvovia.core.extensions.getColorCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.GeoPolyline
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapPolyline
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.roundToInt
import lambdas.MergedLambda
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.analytics.pager.AnalyticsPagerAdapter

class TrainingAnalyticsFragment :
    BaseFragment(R.layout.fragment_training_analytics) {

    override val binding: FragmentTrainingAnalyticsBinding by viewBinding(FragmentTrainingAnalyticsBinding::bind)

    lateinit var mapFragment: AndroidXMapFragment

    /**
     * Marker drawn for mapMarkerPercentage, kept so that the next value or a null can remove it
     * from the map.
     */
    var currentMarker: MapMarker? = null

    /**
     * Polylines currently drawn for mapSegment; each new range removes these before adding its
     * own.
     */
    var polylines: List<MapPolyline> = listOf()

    override val viewModel: TrainingAnalyticsViewModel by sharedViewModel()

    override fun onViewReady() {
        // Uses the externalId of the track already held in tracksRepository, or an empty string
        // when none is loaded.
        viewModel.loadData(viewModel.tracksRepository.trackInfo.value?.externalId.orEmpty())
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.tracksRepository.trackInfo.observe(viewLifecycleOwner) { track ->
            if (track == null) return@observe

            // The tracker image is hidden when the tracker or its logo drawable is missing;
            // otherwise the logo resource is loaded into it just below.
            binding.trackerIv.visibility = if (track.tracker?.logoDrawable != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            track.tracker?.logoDrawable?.also { logoDrawable ->
                binding.trackerIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        logoDrawable
                    )
                )
            }
        }
        viewModel.sportTypeLiveData.observe(viewLifecycleOwner) {
            // Existing chips are cleared first so chips from earlier emissions don't pile up. A
            // sport id with no ActivityType falls back to ic_other, and a null name becomes empty
            // text.
            binding.chips.removeAllViews()
            binding.chips.addChip(
                text = it.name ?: "",
                drawable = ContextCompat.getDrawable(
                    requireContext(),
                    ActivityType.fromSportId(it.id)?.iconRes ?: R.drawable.ic_other
                ),
                textColor = R.color.gray60
            )
        }

        viewModel.mapMarkerPercentage.observe(viewLifecycleOwner) {
            if (it == null) {
                currentMarker?.let { marker -> mapFragment.map?.removeMapObject(marker) }
            } else {
                viewModel.getSegmentCoordinates()?.let { segments ->
                    val all = segments.flatten()
                    // The 0..1 percentage is mapped onto an index of the flattened track
                    val calculatedIndex = it / (1F / all.lastIndex)
                    if (calculatedIndex.isNaN()) return@let

                    // Dividing by 1/lastIndex equals multiplying by lastIndex. With 10 points
                    // (lastIndex 9), a value of 0.5 gives 4.5, which rounds to index 5. getOrNull
                    // drops indexes outside the list, and a null coordinate draws no marker.
                    val index = calculatedIndex.roundToInt()
                    all.getOrNull(index)?.let { coordinate ->
                        val marker = coordinate.createMarker(R.drawable.ic_map_selected)
                        // The old marker is removed only once a new one exists, so an out-of-range
                        // value leaves the previous marker visible.
                        currentMarker?.let { previous -> mapFragment.map?.removeMapObject(previous) }
                        mapFragment.map?.addMapObject(marker)
                        currentMarker = marker
                    }
                }
            }
        }

        viewModel.mapSegment.observe(viewLifecycleOwner) {
            if (it == null) {
                polylines.forEach { polyline -> mapFragment.map?.removeMapObject(polyline) }
            } else {
                viewModel.getSegmentCoordinates()?.let { segments ->
                    val all = segments.flatten()
                    // Both ends of the pair are mapped to flattened indices the same way as the
                    // marker percentage.
                    val start = it.first / (1F / all.lastIndex)
                    val end = it.second / (1F / all.lastIndex)
                    if (start.isNaN() || end.isNaN()) return@let

                    val startIndex = start.roundToInt()
                    val endIndex = end.roundToInt()
                    val test = mutableListOf<MutableList<GeoCoordinate>>()
                    var count = 0
                    // count advances over every element of the flattened track, nulls included, so
                    // it stays aligned with the indices of all. Points in range are collected per
                    // original segment, so separate segments are never joined into one line.
                    segments.forEach {
                        val coordinates = mutableListOf<GeoCoordinate>()
                        it.forEach { coordinate ->
                            if (count in startIndex..endIndex) {
                                coordinate?.let { geoCoordinate ->
                                    coordinates.add(geoCoordinate)
                                }
                            }
                            count++
                        }
                        if (coordinates.isNotEmpty()) {
                            test.add(coordinates)
                        }
                    }

                    polylines.forEach { polyline -> mapFragment.map?.removeMapObject(polyline) }
                    // Only lists of two or more points become polylines. Example: segments of 3
                    // and 4 points with range 2..4 give [third point of the first] and [first two
                    // of the second]. The single-point list is dropped here and only the second is
                    // drawn.
                    polylines = test.map { colData ->
                        if (colData.size > 1)
                            MapPolyline(GeoPolyline(colData)).apply {
                                lineColor = requireContext().getColorCompat(R.color.orange)
                                lineWidth = 8
                                zIndex = 0
                                mapFragment.map?.addMapObject(this)
                            } else null
                    }.filterNotNull()
                }
            }
        }

        viewModel.recordTimeBounds.observe(viewLifecycleOwner) {
            if (it == null) {
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()

        binding.back.setSafeOnClickListener {
            findNavController().navigateUp()
        }

        val bottomSheetBehavior =
            BottomSheetBehavior.from(binding.bottomSheet)

        // Peek height is 59% of the current window height, e.g. 1180 px for a 2000 px tall window.
        bottomSheetBehavior.peekHeight = (WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(requireActivity())
            .bounds.height() * 0.59).toInt()

        // The map observers read this lateinit property, so it must be assigned before they
        // receive values.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as AndroidXMapFragment
        // Engine init runs only when the map fragment is added; the listener receives both the map
        // fragment and this fragment.
        mapFragment.takeIf(AndroidXMapFragment::isAdded)?.run {
            init(MapEngineInitListener(this, this@TrainingAnalyticsFragment))
        }

        // Swiping is disabled, so pages change only through the tab layout or from code.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = AnalyticsPagerAdapter(this)

        TabLayoutMediator(
            binding.analyticsTabLayout,
            binding.viewpager,
            MergedLambda(25)
        ).attach()
        binding.viewpager.registerOnPageChangeCallback(
            TrainingAnalyticsPageChangeListener(
                this
            )
        )
    }
}
