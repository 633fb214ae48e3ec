/*
 * Drives a paged list of new trainings. The paging base class calls fetchData for each page. The
 * state changes in updateStateWithNewData, clearData and onTabClick are each wrapped in an action
 * object. deleteLocalTracksIfNeeded uploads the media of locally stored tracks to the server
 * before removing them.
 */
package com.belvovia.belvovia.ui.trainings_new.list.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.network.model.request.UpdateTrainingRequest
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import androidx.lifecycle.LiveData
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.usecase.GetNewTrainingsUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.core.compose.PaginationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class NewTrainingsListViewModel(
    internal val tracksRepository: TracksRepository,
    private val getTrainingsUseCase: GetNewTrainingsUseCase,
    internal val likeUseCase: LikeUseCase,
) : PaginationViewModel<NewTrainingsListState, DateWithTrainingData>(NewTrainingsListState()) {

    /**
     * createdTrack, singleTrackNavigation and _singleTrackNavigation all return this same
     * instance, so a value set through any of them reaches observers of all three.
     */
    private val _createdTrack = MutableLiveData<Track>()
    val createdTrack: MutableLiveData<Track> = _createdTrack

    /** The track to open once loaded: the created track, read under this name by the list screen. */
    val singleTrackNavigation: LiveData<Track> get() = _createdTrack
    internal val _singleTrackNavigation: MutableLiveData<Track> get() = _createdTrack

    /**
     * Read once, when the view model is built; it is null when the preference is absent.
     */
    private val fileDirectory = (preferences["file_directory"] as String?)?.let { File(it) }

    override fun clearData() {
        updateState { state ->
            ClearDataAction(state)
        }
    }

    override suspend fun fetchData() =
        getTrainingsUseCase(page)

    override fun updateStateWithNewData(data: List<DateWithTrainingData>) {
        // Only this action gets the view model along with the new page.
        updateState { state ->
            UpdateStateWithNewDataAction(this@NewTrainingsListViewModel, data)(state)
        }
    }

    // Pushes the media of locally stored tracks to the server, then removes the local copies and their files
    internal suspend fun deleteLocalTracksIfNeeded(
        tracks: List<Track>,
    ) {
        tracks.forEach {
            // Tracks whose externalId is null or not an integer are skipped, e.g. "42" gives 42,
            // while "abc" is skipped.
            val externalId = it.externalId?.toIntOrNull() ?: return@forEach
            val localTrack = tracksRepository.getTrackFromDBByExternalId(externalId) ?: return@forEach
            // The local files are sent under the server id before the local row is deleted; if
            // this call throws, the row and its file stay.
            tracksRepository.updateTrackMedia(
                id = it.id,
                UpdateTrainingRequest(files = localTrack.files),
            )
            tracksRepository.deleteTrackLocallyByExternalId(externalId)
            // The file is named by startTimeMillis inside fileDirectory; a null or empty value
            // deletes no file.
            localTrack.startTimeMillis.takeUnless { name -> name.isNullOrEmpty() }?.let { name -> File(fileDirectory, name) }?.also { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    fun getCreatedTrack(trackId: Int) {
        launch {
            loadCreatedTrack(trackId)
        }
    }

    fun onLikeClick(track: Track) {
        // This runs on the IO dispatcher in viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            likeTrack(track)
        }
    }

    fun onTabClick(tab: NewTrainingsListState.Tab) {
        updateState { state ->
            TabClickAction(tab)(state)
        }
    }

    companion object {
        internal val TAG = NewTrainingsListViewModel::class.java.simpleName
    }
}
