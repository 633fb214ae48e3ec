/*
 * Turns a recorded training session into list and map state for an analytics screen. loadData
 * fetches a service token, then the session's segments and records, and stores them in the
 * repository's LiveData. Two MediatorLiveData combine those lists with the current selection index
 * into header-led item lists. selectRecord and selectSegment update that selection and also
 * publish a time range or a track fraction for the map. On creation the view model looks up the
 * session's sport and builds pace and heart rate results from the repository's track info, which
 * is read only at that moment.
 */
package com.belvovia.belvovia.ui.training_analytics

import app.analytics.model.AnalyticsRecordHeaderItem
import app.analytics.model.AnalyticsRecordItem
import app.analytics.model.AnalyticsRecordUiModel
import app.analytics.model.AnalyticsSegmentHeaderItem
import app.analytics.model.AnalyticsSegmentItem
import app.analytics.model.AnalyticsSegmentUiModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.AnalyticsRecordResponse
import com.belvovia.belvovia.data.network.model.response.TrackApiPoint
import com.belvovia.belvovia.data.network.model.response.TrackSegmentResponse
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.core.BaseViewModel
import com.here.android.mpa.common.GeoCoordinate
import java.util.Locale

class TrainingAnalyticsViewModel(
    internal val tracksRepository: TracksRepository,
    private val getSportsUseCase: GetSportsUseCase,
    private val getServiceTokenUseCase: GetServiceTokenUseCase
) : BaseViewModel() {

    val sportTypeLiveData by lazy { MutableLiveData<Sport>() }
    val trainingResults by lazy { MutableLiveData<List<TrainingResultUiModel>>() }
    val mapMarkerPercentage by lazy { MutableLiveData(0f) }
    val mapSegment by lazy { MutableLiveData<Pair<Float, Float>>() }
    val recordTimeBounds by lazy { MutableLiveData<Pair<String, String>>() }

    /**
     * Rebuilds the segment items whenever either the repository's segments or the selected index
     * changes; the two locals keep the latest of each so either callback can rebuild on its own. A
     * null segment list is treated as empty.
     */
    val segmentsUiModelsLiveData by lazy {
        val result = MediatorLiveData<List<AnalyticsSegmentItem>>()
        var segmentsList = listOf<TrackSegmentResponse>()
        var selectedSegmentId = 1
        result.addSource(tracksRepository.segmentsLiveData) { segments ->
            segmentsList = segments ?: listOf()
            result.value = buildSegmentUiModels(segmentsList, selectedSegmentId)
        }
        result.addSource(selectedSegmentIdLiveData) {
            selectedSegmentId = it
            result.value = buildSegmentUiModels(segmentsList, selectedSegmentId)
        }
        result
    }

    /**
     * Same pattern as the segment list, except that a null records value is ignored, so the last
     * non-null list stays in place.
     */
    val recordsUiModelsLiveData by lazy {
        val result = MediatorLiveData<List<AnalyticsRecordItem>>()
        var recordsList = listOf<AnalyticsRecordResponse>()
        var selectedRecordId = 0
        result.addSource(tracksRepository.recordsLiveData) { records ->
            records?.let {
                recordsList = it
                result.value = buildRecordUiModels(recordsList, selectedRecordId)
            }
        }
        result.addSource(selectedRecordIdLiveData) {
            selectedRecordId = it
            result.value = buildRecordUiModels(recordsList, selectedRecordId)
        }
        result
    }

    /**
     * Both are lazy, so they are created when the mediator blocks above first reference them,
     * regardless of declaration order.
     */
    private val selectedRecordIdLiveData by lazy { MutableLiveData(0) }
    private val selectedSegmentIdLiveData by lazy { MutableLiveData(0) }

    var markerPercentage = 0f
    /**
     * Hold the last values published by selectSegment and selectRecord, so they can be read
     * without observing the LiveData.
     */
    var segmentFractions: Pair<Float, Float>? = null
    var recordTimeRange: Pair<String, String>? = null

    private fun buildRecordUiModels(
        list: List<AnalyticsRecordResponse>,
        selectedId: Int
    ): ArrayList<AnalyticsRecordItem> {
        // The header always comes first, so a record at list index i sits at position i + 1 in the
        // result; selection compares the list index, not the position. For two records and
        // selectedId 1 the result is header, record 0 unselected, record 1 selected.
        val recordUiModels: ArrayList<AnalyticsRecordItem> = ArrayList()
        recordUiModels.add(AnalyticsRecordHeaderItem())
        list.forEachIndexed { index, record ->
            recordUiModels.add(AnalyticsRecordUiModel(index, record, index == selectedId))
        }
        return recordUiModels
    }

    private fun buildSegmentUiModels(
        list: List<TrackSegmentResponse>,
        selectedId: Int
    ): ArrayList<AnalyticsSegmentItem> {
        // Same layout as the record items: one header, then one item per segment, flagged when its
        // index equals selectedId.
        val segmentUiModels: ArrayList<AnalyticsSegmentItem> = ArrayList()
        segmentUiModels.add(AnalyticsSegmentHeaderItem())
        list.forEachIndexed { index, segment ->
            segmentUiModels.add(AnalyticsSegmentUiModel(index, segment, index == selectedId))
        }
        return segmentUiModels
    }

    // Coordinates grouped per segment; null where a point has no position
    fun getSegmentCoordinates(): ArrayList<List<GeoCoordinate?>>? {
        // Returns null until track points have been loaded.
        val trackPoints = tracksRepository.trackPointsLiveData.value ?: return null
        // Points are grouped by their segment value, and a null segment forms its own group;
        // mutableMapOf keeps insertion order, so groups follow the order in which each segment
        // first appears.
        val segmentsMap = mutableMapOf<Int?, MutableList<TrackApiPoint>>()
        for (point in trackPoints) {
            segmentsMap.getOrPut(point.segment) { mutableListOf() }.add(point)
        }

        // Each point maps to a coordinate or to null, so every inner list keeps one entry per
        // point in its group.
        val segmentCoordinates = segmentsMap.values.map { points ->
            points.map { point ->
                if (point.lat != null && point.lng != null) {
                    GeoCoordinate(point.lat.toDouble(), point.lng.toDouble())
                } else null
            }
        }

        return ArrayList(segmentCoordinates)
    }

    fun selectRecord(newId: Int) {
        // The selection is updated first, so the record list re-highlights even when no records
        // are loaded.
        selectedRecordIdLiveData.value = newId
        tracksRepository.recordsLiveData.value?.let { records ->
            if (records.isNotEmpty()) {
                // newId must be a valid index into the loaded records; missing start or end times
                // become empty strings.
                val startTime = records[newId].start.orEmpty()
                val endTime = records[newId].end.orEmpty()
                val timeBounds = Pair(startTime, endTime)
                recordTimeBounds.value = timeBounds
                recordTimeRange = timeBounds
            }
        }
    }

    fun selectSegment(newId: Int) {
        selectedSegmentIdLiveData.value = newId
        tracksRepository.segmentsLiveData.value?.let { segments ->
                val selectionStart = newId.toFloat() / segments.size
                // The segment's share of the track assumes equal-sized segments: with 4 segments
                // and newId 1 the pair is (0.25, 0.5).
                val selectionEnd = (newId + 1).toFloat() / segments.size
                val fractions = Pair(selectionStart, selectionEnd)
                mapSegment.value = fractions
                segmentFractions = fractions
            }
    }

    fun loadData(
        sessionId: String
    ) {
        launchWithLoading {
            // Segments and records are requested only after a token arrives and only when its data
            // is non-null. Only successful responses are written, so after a failure the
            // repository keeps its previous values.
            getServiceTokenUseCase()
                .doOnSuccess { tokenResponse ->
                    tokenResponse.data?.let { token ->
                        tracksRepository.getTrackSegments(token, sessionId)
                            .doOnSuccess {
                                tracksRepository.segmentsLiveData.value = it.data
                            }

                        // Uses the same token as the segments request; the result reaches
                        // recordsUiModelsLiveData through recordsLiveData.
                        tracksRepository.getTrackRecords(token, sessionId)
                            .doOnSuccess {
                                tracksRepository.recordsLiveData.value = it.data
                            }
                    }
                }
        }
    }

    init {
        launchWithLoading {
            // Sports are read local-first and matched against the track's sportId; when nothing
            // matches, sportTypeLiveData is left unset.
            getSportsUseCase(DataRequestType.LOCAL_FIRST).doOnSuccess {
                val trackInfo = tracksRepository.trackInfo.value
                val currentSport = it.data?.firstOrNull { sport -> sport.id == trackInfo?.sportId }
                currentSport?.let { sport -> sportTypeLiveData.value = sport }
            }
        }

        // If track info is absent here, trainingResults never receives a value.
        tracksRepository.trackInfo.value?.let { track ->
            val listResults = ArrayList<TrainingResultUiModel>()
            track.pace?.let { pace ->
                listResults.add(
                    TrainingResultUiModel(
                        R.string.pace_description,
                        R.drawable.ic_pace, pace
                    )
                )
            }
            // A zero average heart rate is treated like a missing one and left out; otherwise the
            // value is printed as a plain integer in the default locale.
            if (track.averageHeartRate != null && track.averageHeartRate != 0) {
                listResults.add(
                    TrainingResultUiModel(
                        R.string.heart_rate, R.drawable.ic_heart_rate,
                        String.format(Locale.getDefault(), "%d", track.averageHeartRate)
                    )
                )
            }
            // The list may be empty when neither pace nor heart rate is present.
            trainingResults.value = listResults
        }
    }
}
