package com.belvovia.belvovia.ui.tournaments.details.registration.free

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.model.request.TeamRequest
import com.belvovia.belvovia.data.network.model.request.TeamRequestPhoto
import com.belvovia.belvovia.data.network.model.response.UploadFileResponse
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.core.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class AddTeamVM : BaseViewModel() {

    /**
     * A null rating and a rating of 0 both reach the request as null.
     */
    var ratingId: Int? = null

    /**
     * addTeam and editTeam both post true on success and false on failure, so one observer handles
     * either result.
     */
    val teamSaved = MutableLiveData<Boolean>()

    fun addTeam(photoPath: String, teamName: String, eventId: Int) {
        viewModelScope.launch {
            // A rating id of 0 is sent as no rating
            val body: TeamRequest = if (photoPath.isEmpty())
                // An empty photoPath sends the request type that carries no photo path.
                TeamRequest(teamName, if (ratingId != 0) ratingId else null)
            else
                TeamRequestPhoto(teamName, if (ratingId != 0) ratingId else null, photoPath)
            teamRepository.addTeam(eventId, body)
                .doOnSuccess {
                    teamSaved.postValue(true)
                }.doOnError {
                    teamSaved.postValue(false)
                    handleError(it.error)
                }
        }
    }

    fun editTeam(photoPath: String, teamName: String, eventId: Int, teamId: Int) {
        viewModelScope.launch {
            // A rating id of 0 is sent as no rating
            val body: TeamRequest = if (photoPath.isEmpty())
                TeamRequest(teamName, if (ratingId != 0) ratingId else null)
            else
                TeamRequestPhoto(teamName, if (ratingId != 0) ratingId else null, photoPath)
            teamEditor.api.editTeam(eventId, teamId, body)
                .doOnSuccess {
                    teamSaved.postValue(true)
                }.doOnError {
                    teamSaved.postValue(false)
                    handleError(it.error)
                }
        }
    }

    @Inject
    lateinit var teamRepository: TeamRepository

    @Inject
    lateinit var teamEditor: TeamEditor

    @Inject
    lateinit var fileRepository: FileRepository

    /**
     * Only a successful upload that returns non-null data replaces this; a failed upload keeps the
     * previous id.
     */
    var uploadedFileId: String = ""

    /**
     * Each call starts its own coroutine, so overlapping uploads can finish in any order and the
     * last one to succeed sets uploadedFileId.
     */
    fun uploadFile(uploadData: UploadFileData) {
        viewModelScope.launch {
            fileRepository.api.uploadFile(FileRepository.Module.EVENT_RATING_TEAM, uploadData.toFile())
                .doOnSuccess {
                    (it.data as UploadFileResponse?)?.let { data ->
                        uploadedFileId = data.id.toString()
                    }
                }
                .doOnError {
                    handleError(it.error)
                }
        }
    }
}
