/*
 * Shows a finished track: a HERE map with the recorded path, the start time, a list of training
 * results and a finish button. onViewCreated wires these views to the shared TrackerViewModel.
 * Path updates feed showTrackSegments, and result updates replace the adapter's items. Map setup
 * is passed to FinishInfoMapListener together with this fragment. Drawing only happens while the
 * map field is set. Finish taps go to whatever callback the host stores in onFinishAction.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFinishInfoBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.tracker.finish.adapter.FinishStatisticsAdapterDelegateKt.finishStatisticsAdapterDelegate
import com.belvovia.belvovia.ui.util.extensions.createMarker
import com.belvovia.belvovia.ui.util.extensions.createPolyline
import com.belvovia.core.extensions.formatCalendar
import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FinishInfoFragment : Fragment(R.layout.fragment_finish_info) {

    internal val binding by viewBinding(FragmentFinishInfoBinding::bind)
    internal val viewModel by sharedViewModel<TrackerViewModel>()
    /**
     * Created once per fragment instance and attached to the RecyclerView in onViewCreated;
     * trainingResultsLiveData replaces its whole item list on each emission.
     */
    private val adapter =
        ListDelegationAdapter(finishStatisticsAdapterDelegate)

    /**
     * Stays null until the host assigns it; while null, finish taps do nothing.
     */
    var onFinishAction: (() -> Unit)? = null

    var mapFragment: AndroidXMapFragment? = null
    /**
     * Not assigned in this class; while null, showTrackSegments adds no map objects and skips
     * centering, though the card-hiding check still runs.
     */
    var map: Map? = null

    /**
     * Each segment gets its own polyline and start and end markers, so gaps between segments are
     * never joined. Example: [[a,b,c],[d]] draws a–b–c with markers on a and c, skips d, centers
     * the camera on a, b and c, and keeps the card visible.
     */
    fun showTrackSegments(segments: List<List<GeoCoordinate>>?) {
        segments?.forEach { pathList ->
            if (map != null && pathList.size > 1) {
                // Invalid coordinates are only logged; the segment is still drawn
                if (pathList.any { !it.isValid }) {
                    Log.e("TrackSegment", "Invalid GeoCoordinates in the list: $pathList")
                }
                // The map is centered and zoomed once below so the view covers the whole track.
                GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(pathList)?.let {
                    val routePolyline = createPolyline(requireContext(), pathList)
                    map?.addMapObject(routePolyline)

                    if (pathList.first().isValid) {  // Add marker only if the coordinate is valid
                        map?.addMapObject(pathList.first().createMarker(R.drawable.runner_start_icon))
                    }

                    val lastPoint = pathList.last()
                    if (lastPoint.isValid) {  // Make sure the last coordinate is valid
                        map?.addMapObject(lastPoint.createMarker(R.drawable.runner_end_icon))
                    }
                }
            }
        }
        // Only segments long enough to be drawn count toward the camera bounds, so a stray single
        // point cannot widen the view.
        val allPoints = segments?.filter { it.size > 1 }?.flatten().orEmpty()
        if (map != null && allPoints.size > 1) {
            GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(allPoints)?.let {
                map?.setCenter(
                    it.center,
                    Map.Animation.NONE
                )
                map?.zoomTo(it, Map.Animation.LINEAR, -1f)
            }
        }
        // Hide the card view if no segment has at least two points
        if ((segments ?: emptyList()).all { it.size < 2 }) {  // Check if all segments are too small
            // A null or empty list also hides the card, because all() is true when there are no
            // elements.
            binding.card.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapFragment =
            childFragmentManager.findFragmentById(R.id.here_map_fragment) as AndroidXMapFragment
        mapFragment?.let { mapFragment ->
            if (mapFragment.isAdded) {
                // Map initialization only starts once the child fragment is attached.
                mapFragment.init(FinishInfoMapListener(this, mapFragment))
            }
        }

        binding.recyclerView.adapter = adapter

        binding.finishButton.setSafeOnClickListener {
            onFinishAction?.invoke()
        }

        // A null start time leaves the date text empty.
        binding.date.text =
            viewModel.trackingDelegate.trackingRepository.trackStartTime?.formatCalendar("dd MMMM yyyy HH:mm")

        viewModel.trackPathLiveData.observe(viewLifecycleOwner) {
            // Null path emissions are ignored, so the previous drawing and card state stay as they
            // were.
            if (it != null) {
                showTrackSegments(it)
            }
        }

        viewModel.trainingResultsLiveData.observe(viewLifecycleOwner) {
            adapter.items = it
        }

        viewModel.increaseLoadingCount()
    }
}
