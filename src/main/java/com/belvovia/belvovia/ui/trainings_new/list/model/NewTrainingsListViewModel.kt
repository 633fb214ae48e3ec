package com.belvovia.belvovia.ui.trainings_new.list.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.usecase.GetNewTrainingsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.core.compose.PaginationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

internal class NewTrainingsListViewModel(
    internal val tracksRepository: TracksRepository,
    private val getTrainingsUseCase: GetNewTrainingsUseCase,
    internal val likeUseCase: LikeUseCase,
) : PaginationViewModel(NewTrainingsListState()) {

    private val _createdTrack = MutableLiveData<Track>()
    val createdTrack: MutableLiveData<Track> = _createdTrack

    /**
     * Null when no "file_directory" preference is stored.
     */
    private val fileDirectory = preferences.get<String>("file_directory")?.let { File(it) }

    override fun clearData() {
        updateState { state ->
            state.copy(data = emptyList())
        }
    }

    override suspend fun fetchData() =
        getTrainingsUseCase(page)

    override fun updateStateWithNewData(data: List<Track>) {
        updateState { state ->
            val currentData = state.data.orEmpty() as ArrayList
            currentData.addAll(data)

            state.copy(data = currentData)
        }
    }

    // Pushes the media of locally stored tracks to the server, then removes the local copies and their files
    internal suspend fun deleteLocalTracksIfNeeded(
        tracks: ArrayList<Track>,
    ) {
        tracks.forEach {
            // Tracks without a numeric externalId, or with no local record, are skipped.
            val externalId = it.externalId?.toIntOrNull() ?: return@forEach
            val localTrack = tracksRepository.getTrackFromDBByExternalId(externalId) ?: return@forEach
            // Media is sent before the local record is deleted, so if this call throws, the local
            // copy and its file remain.
            tracksRepository.updateTrackMedia(
                trackId = it.id,
                UpdateTrainingRequest(files = localTrack.files),
            )
            tracksRepository.deleteTrackLocallyByExternalId(externalId)
            // Each local track's file is named after its startTimeMillis.
            File(fileDirectory, localTrack.startTimeMillis.orEmpty()).also { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    fun getCreatedTrack(trackId: Int) {
        launch {
            // postValue lets this run off the main thread.
            _createdTrack.postValue(tracksRepository.getNetworkTrack(trackId))
        }
    }

    fun onLikeClick(track: Track) {
        // Only the item with the same id receives the new like state; every other item is kept
        // unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            val newLikeState = likeUseCase(track)

            updateState { state ->
                val newData: List<Track> = state.data.orEmpty().mapIndexed { _, item ->
                    return@mapIndexed if (item.id == track.id) item.copy(likeCurrent = newLikeState) else item
                }
                state.copy(data = newData)
            }
        }
    }

    fun onTabClick(tab: NewTrainingsListState.Tab) {
        updateState { state ->
            state.copy(selectedTab = tab)
        }
    }

    companion object {
        internal val TAG = NewTrainingsListViewModel::class.java.simpleName
    }
}
