package com.belvovia.belvovia.ui.manual_training

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvovia.belvovia.common.viewmodel.UploadFileViewModel
import com.belvovia.belvovia.data.network.model.request.CreateManualTrainingRequest
import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.domain.DataRequestType
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.core.data.network.CallException
import kotlinx.coroutines.launch

class ManualTrainingViewModel(
    private val repository: ActivityRepository,
    private val getActivityTypesUseCase: GetActivityTypesUseCase,
    fileRepository: FileRepository
) : UploadFileViewModel(fileRepository) {

    private companion object {
        val TAG: String = ManualTrainingViewModel::class.java.simpleName
    }

    //region Live data

    override val module: FileRepository.Module = FileRepository.Module.ACTIVITY
    val selectedTypeLiveData by lazy { MutableLiveData<ActivityTypeResponse>() }
    val typesLiveData by lazy { MutableLiveData<List<ActivityTypeResponse>>() }
    val fieldsLiveData by lazy { MutableLiveData<List<ActivityFieldModel>>() }
    /**
     * Starts false so observers see true only after a successful createManualTraining call.
     */
    val trainingSavedLiveData by lazy { MutableLiveData(false) }
    val trainingSaveErrorLiveData by lazy { MutableLiveData<CallException>() }

    //endregion

    //region Public API

    fun getActivitiesTypes() {
        viewModelScope.launch {
            // On failure typesLiveData keeps its previous value and the error is only logged.
            getActivityTypesUseCase(DataRequestType.LOCAL_FIRST)
                .doOnSuccess { typesLiveData.value = it.data }
                .doOnError { Log.e(TAG, "error loading activity types: ${it.error}") }
        }
    }

    fun saveActivity(
        typeId: Int,
        name: String,
        notes: String,
        fields: HashMap<String, String>
    ) {
        viewModelScope.launch {
            // Only images that already have an id are sent; if no images were saved yet, the
            // request carries an empty list.
            val fileIds = savedImagesLiveData.value?.mapNotNull { it.id } ?: listOf()
            val data = CreateManualTrainingRequest(
                typeId = typeId,
                name = name,
                description = notes,
                files = fileIds,
                data = fields
            )

            // Success and failure go to separate LiveData, so a failed save leaves
            // trainingSavedLiveData unchanged.
            repository.createManualTraining(data)
                .doOnSuccess { trainingSavedLiveData.value = true }
                .doOnError { trainingSaveErrorLiveData.value = it.error }
        }
    }

    /**
     * A null type sets the field list to null; otherwise every field except TIME_SOURCE is
     * published.
     */
    fun getFields(type: ActivityTypeResponse?) {
        fieldsLiveData.value = type?.fields
            // remove time source
            ?.filterNot { it.code == ActivityFieldModel.TIME_SOURCE }
    }

    //endregion
}
