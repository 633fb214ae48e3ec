/*
 * Loads a paged list of trainings for a screen and turns it into a flat list of headers and items
 * for display. getTracks chooses between the local cache and a remote page by comparing stored
 * timestamps, while loadOtherUserRemoteData always fetches a page for currentPage. Both remote
 * paths merge the new page into the list already held in trainings, pair each track with its sport
 * and store the result back in trainings. Writing trainings makes trainingsUiModelsLiveData
 * rebuild its year and date headers. syncCount is the shared page counter: it starts at 1, grows
 * after each successful page and goes back to 1 when clearData is passed.
 */
package com.belvovia.belvovia.ui.my_trainings

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.belvovia.belvovia.data.mapper.TrackAndSportEntityMapper
import com.belvovia.belvovia.data.mapper.TrackEntityToTrackAndSportMapper
import com.belvovia.belvovia.data.network.base.Result
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.domain.usecase.GetOtherUserTracksImportedUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.GetTracksImportedUseCase
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.my_trainings.model.DateHeaderItem
import com.belvovia.belvovia.ui.my_trainings.model.YearHeaderItem
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.core.data.network.Result as CoreResult

class MyTrainingsViewModel(
    private val getTracksUseCase: GetTracksImportedUseCase,
    private val getOtherUserTracksImportedUseCase: GetOtherUserTracksImportedUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    private val tracksRepository: TracksRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage
) : BaseViewModel() {

    /**
     * Passed as the first argument when fetching another user's tracks, and compared with
     * localUserId to tell whether that user is the local one.
     */
    var currentPage = 0

    /**
     * Computed on first read only, so later changes to isOtherUserDataLoaded or currentPage do not
     * change what shouldGetOtherUserTracks() returns.
     */
    private val shouldGetOtherUserTracks by lazy { isOtherUserDataLoaded && currentPage != localUserId }

    var isOtherUserDataLoaded = false

    fun shouldGetOtherUserTracks() = shouldGetOtherUserTracks

    /**
     * Rebuilds the whole display list each time trainings emits. groupBy keeps first-appearance
     * order, so header order follows the order of trainings, which the loaders sort by start date.
     */
    internal val trainingsUiModelsLiveData: MediatorLiveData<List<Any>> by lazy {
        MediatorLiveData<List<Any>>().apply {
            addSource(trainings) { trainings ->

                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                val trainingsSortedByYear = trainings.groupBy {
                    it.track.startDateUser?.year
                }

                val uiModels: MutableList<Any> = mutableListOf()

                trainingsSortedByYear.forEach { yearEntry ->
                    val year = yearEntry.key
                    val trainingsPerYear = yearEntry.value
                    // The current year gets no header of its own
                    val showYearHeader = year == null || year != currentYear
                    // Tracks with no user start date fall into the null group and get a header
                    // built from year.orZero().
                    if (showYearHeader) {
                        uiModels.add(YearHeaderItem(year.orZero()))
                    }
                    // Grouping by day of year cannot mix days from different years because the
                    // tracks were already split by year; tracks without a start date share one
                    // null group.
                    val trainingsSortedByDay = trainingsPerYear.groupBy {
                        it.track.startDateUser?.run {
                            chronology.dayOfYear().get(millis)
                        }
                    }
                    trainingsSortedByDay.forEach { dayEntry ->
                        val stepsPerDay =
                            dayEntry.value.sumOf { it.track.steps.orZero() }

                        val trainings = dayEntry.value
                        // A day group with no start date gets no date header, so its tracks follow
                        // the previous header directly. Example: tracks of 1200 and 800 steps on
                        // the same day give one DateHeaderItem with 2000 steps, followed by both
                        // tracks.
                        trainings.firstOrNull()?.track?.startDateUser?.let {
                            uiModels.add(DateHeaderItem(it, stepsPerDay))
                        }
                        trainings.forEach { model -> uiModels.add(model) }
                    }
                }
                // postValue hands the list to the main thread later rather than setting it at
                // once.
                postValue(uiModels)
            }
        }
    }
    /**
     * Raw merged list of tracks with their sports; every loader writes here, and it is the only
     * source of trainingsUiModelsLiveData.
     */
    val trainings: MutableLiveData<List<TrackAndSport>> by lazy { MutableLiveData<List<TrackAndSport>>() }

    /**
     * Holds the stored sync time, published before each getTracks load and replaced after a
     * successful remote load.
     */
    val lastSyncTimeLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    /**
     * Set to true once a remote page comes back empty, and reset to false by clearData.
     */
    val allTracksLoadedLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    /**
     * Page number passed to the remote fetch; it advances only when both the track and the sport
     * responses succeed.
     */
    private var syncCount = 1

    /**
     * Read once when the view model is built; it is null when the preference is missing, and then
     * File(null, name) treats name as a relative path.
     */
    private val fileDirectory: File? = run {
        val directory = sharedPreferencesStorage.get("file_directory") as String?
        directory?.let { File(it) }
    }

    /**
     * Serialises getTracks calls so two loads cannot read and update trainings and syncCount at
     * the same time; loadOtherUserRemoteData does not take this lock.
     */
    private val loadMutex = Mutex()

    fun getTracks(clearData: Boolean = false, forceRemote: Boolean = false, ttl: Boolean = false) {
        launchWithLoading {
            loadMutex.withLock {
                val currentTime = System.currentTimeMillis()

                // A missing timestamp reads as 0, which makes the elapsed time roughly the current
                // epoch time and forces a remote load.
                val lastSyncTime =
                    sharedPreferencesStorage.get("save_time_track_and_sport_trackAndSport") as Long?
                        ?: 0

                val ttlSaveTime =
                    sharedPreferencesStorage.get("save_time_ttl_track_and_sport_trackAndSport") as Long?
                        ?: 0

                val elapsedTime = currentTime - ttlSaveTime
                val syncElapsedTime = currentTime - lastSyncTime

                // The local syncCount shadows the field and fixes the page for this call: 1 after
                // clearData, otherwise the field's current value.
                val syncCount = if (clearData) {
                    trainings.value = emptyList()
                    allTracksLoadedLiveData.value = false
                    syncCount = 1
                    syncCount
                } else {
                    syncCount
                }

                lastSyncTimeLiveData.value = lastSyncTime

                // Use the cached data only while both the sync and the TTL time are still fresh
                when {
                    // Example: a last sync 90 000 ms ago is over the 60 000 ms limit, so a remote
                    // page is fetched even if the TTL time is still fresh.
                    forceRemote || syncElapsedTime >= SHOULD_RELOAD_TIME_MS ||
                            elapsedTime >= TTL_LIMIT_MS || ttl -> {
                        loadRemoteData(currentTime, syncCount)
                    }
                    else -> loadTrackAndSportCached()
                }
            }
        }
    }

    private suspend fun loadRemoteData(currentTimeMs: Long, syncCount: Int) {
        // If either response fails, nothing changes: the page does not advance, the list is not
        // updated and no timestamps are saved, so the next call tries remote again.
        val tracksImportedResponse = getTracksUseCase.fetchImportedTracks(syncCount)
        val sportsResponse = getSportsUseCase(DataRequestType.LOCAL_FIRST)
        if (tracksImportedResponse is Result.Success && sportsResponse is CoreResult.Success) {
            this.syncCount++
            deleteLocalTracksIfNeeded(tracksImportedResponse.value ?: emptyList())
            if (tracksImportedResponse.value.isNullOrEmpty())
                allTracksLoadedLiveData.value = true

            // Appends the new page to the tracks already shown, drops any entry with id
            // Int.MAX_VALUE and keeps the first track per id, so a track already held wins over a
            // refetched copy. With no current list, the page is used alone.
            val allTracks =
                (trainings.value?.map { it.track }?.toMutableList()?.apply {
                    addAll(tracksImportedResponse.value ?: emptyList())
                })?.filter { it.id != Int.MAX_VALUE }
                    ?.distinctBy { it.id }
                    ?: tracksImportedResponse.value ?: emptyList()

            val tracksAndSports = mutableListOf<TrackAndSport>()
            // A track whose sportId matches no sport is left out of the result entirely.
            allTracks.forEach { track ->
                val sport =
                    sportsResponse.data.find { it.id == track.sportId } ?: return@forEach
                tracksAndSports.add(TrackAndSport(track, sport))
            }

            trainings.value = fetchWithLocalTracks(tracksAndSports)

            // The cache gets the list before local database tracks are added, and
            // loadTrackAndSportCached adds them again when it reads the cache.
            tracksRepository.insertTrackAndSportListToCache(TrackAndSportEntityMapper.map(tracksAndSports))

            // Both timestamps get the same time, so the next getTracks measures both limits from
            // this load.
            sharedPreferencesStorage.put(
                "save_time_track_and_sport_trackAndSport",
                currentTimeMs
            )
            sharedPreferencesStorage.put(
                "save_time_ttl_track_and_sport_trackAndSport",
                currentTimeMs
            )

            lastSyncTimeLiveData.value = currentTimeMs

        }
    }

    /**
     * Reads the cache under the key trackAndSport and treats a missing entry as an empty list;
     * local tracks are then added and the list is sorted.
     */
    private suspend fun loadTrackAndSportCached() {
        val trackAndSports =
            tracksRepository.getTrackAndSportListCached("trackAndSport")?.trackAndSportList
                ?: emptyList()

        trainings.value = fetchWithLocalTracks(trackAndSports)
    }

    // Local tracks that are now on the server are updated remotely, then removed locally with their file
    private suspend fun deleteLocalTracksIfNeeded(tracks: List<Track>) {
        tracks.forEach { track ->
            track.externalId?.run {
                // Tracks whose externalId is null or not an integer, or that have no matching
                // database row, are skipped.
                toIntOrNull()?.let { remoteTrackId ->
                    val entity =
                        tracksRepository.getTrackFromDBByExternalId(remoteTrackId) ?: return@forEach
                    // The entity is read before the row is deleted because its files are sent to
                    // the server under the remote track id, and its externalId names the file
                    // removed afterwards.
                    tracksRepository.updateTrackMedia(
                        track.id, UpdateTrainingRequest(entity.files)
                    )
                    tracksRepository.deleteTrackLocallyByExternalId(remoteTrackId)
                    val file = File(fileDirectory, entity.externalId.toString())
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Returns the given pairs followed by every track from the local database mapped to pairs, all
     * sorted with StartDateComparator; local tracks are not checked against the given list for
     * duplicates.
     */
    private suspend fun fetchWithLocalTracks(tracksAndSports: List<TrackAndSport>): MutableList<TrackAndSport> {
        return mutableListOf<TrackAndSport>().apply {
            this.addAll(tracksAndSports)

            val localTracksEntities = tracksRepository.getAllTracksFromLocalDB()
            this.addAll(localTracksEntities.map {
                TrackEntityToTrackAndSportMapper.map(it)
            })
        }.also { data -> if (data.size > 1) data.sortWith(StartDateComparator()) }
    }

    /**
     * Unlike getTracks, this path takes no lock, ignores the saved timestamps and writes nothing
     * to the cache.
     */
    fun loadOtherUserRemoteData(clearData: Boolean = false) {
        launchWithLoading {
            // clearData restarts paging at 1 and empties the list before loading.
            if (clearData) {
                trainings.value = emptyList()
                allTracksLoadedLiveData.value = false
                syncCount = 1
            }
            val tracksImportedResponse =
                getOtherUserTracksImportedUseCase.fetchOtherUserTracksImported(currentPage, syncCount)
            val sportsResponse = getSportsUseCase(DataRequestType.LOCAL_FIRST)
            if (tracksImportedResponse is Result.Success && sportsResponse is CoreResult.Success) {
                syncCount++
                val isOtherUser = currentPage != localUserId

                // When currentPage equals localUserId, the page is treated as the user's own:
                // matching local tracks are cleaned up, and local database tracks are merged in
                // further down.
                if (!isOtherUser) deleteLocalTracksIfNeeded(tracksImportedResponse.value ?: emptyList())

                if (tracksImportedResponse.value.isNullOrEmpty())
                    allTracksLoadedLiveData.value = true

                val allTracks =
                    (trainings.value?.map { it.track }?.toMutableList()?.apply {
                        addAll(tracksImportedResponse.value ?: emptyList())
                    })?.filter { it.id != Int.MAX_VALUE }
                        ?.distinctBy { it.id }
                        ?: tracksImportedResponse.value ?: emptyList()

                val tracksAndSports = mutableListOf<TrackAndSport>()
                allTracks.forEach { track ->
                    val sport =
                        sportsResponse.data.find { it.id == track.sportId } ?: return@forEach
                    tracksAndSports.add(TrackAndSport(track, sport))
                }

                // Another user's list is only sorted and gets no local database tracks.
                trainings.value = if (isOtherUser) {
                    tracksAndSports.sortedWith(StartDateComparator())
                } else {
                    fetchWithLocalTracks(tracksAndSports)
                }
            }
        }
    }

    companion object {
        private const val ZERO_VALUE = 0

        /**
         * A sync older than 60 000 ms makes getTracks load remotely.
         */
        private const val SHOULD_RELOAD_TIME_MS = 60 * 1000L

        /**
         * A TTL timestamp older than 600 000 ms also forces a remote load.
         */
        private const val TTL_LIMIT_MS = 10 * 60 * 1000L
    }
}
