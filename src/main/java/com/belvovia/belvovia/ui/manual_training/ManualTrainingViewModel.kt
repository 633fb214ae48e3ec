/*
 * Holds the state of the manual training form and saves it. Activity types are loaded into
 * typesLiveData. getFields turns a chosen type into its fields, and inputList builds one
 * ManualFieldItem for each visible field whose code is not in FORM_INPUTS. createTraining checks
 * those items, turns their values into a code-to-value map and passes it to saveActivity.
 * saveActivity adds the ids of images kept by the parent UploadFileViewModel and sends the
 * request. The result reaches observers through trainingSavedLiveData or
 * trainingSaveErrorLiveData.
 */
package com.belvovia.belvovia.ui.manual_training

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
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
    /**
     * createTraining reads this for the type's id and name, but nothing in this class writes it.
     */
    val selectedTypeLiveData by lazy { MutableLiveData<ActivityTypeResponse>() }
    val typesLiveData by lazy { MutableLiveData<List<ActivityTypeResponse>>() }
    val fieldsLiveData by lazy { MutableLiveData<List<ActivityFieldModel>>() }
    /**
     * Starts false and turns true only after a successful save; nothing here resets it.
     */
    val trainingSavedLiveData by lazy { MutableLiveData(false) }
    val trainingSaveErrorLiveData by lazy { MutableLiveData<CallException>() }

    //endregion

    //region Public API

    fun getActivitiesTypes() {
        // Failures are only logged, so typesLiveData keeps its earlier value, or stays unset.
        viewModelScope.launch {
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
            // Images with a null id are dropped, and with no images the request carries an empty
            // list.
            val fileIds = savedImagesLiveData.value?.mapNotNull { it.id } ?: listOf()
            val data = CreateManualTrainingRequest(
                typeId = typeId,
                name = name,
                description = notes,
                files = fileIds,
                data = fields
            )

            repository.createManualTraining(data)
                .doOnSuccess { trainingSavedLiveData.value = true }
                .doOnError { trainingSaveErrorLiveData.value = it.error }
        }
    }

    fun getFields(type: ActivityTypeResponse?) {
        // A null type sets null here, which inputList turns into an empty list. The time source
        // field is also removed later by the FORM_INPUTS filter.
        fieldsLiveData.value = type?.fields
            // remove time source
            ?.filterNot { it.code == ActivityFieldModel.TIME_SOURCE }
    }

    //endregion

    // The form's state under the names the form reads: the chosen type's fields, its photos.
    val inputList by lazy { MediatorLiveData<List<Any>>().apply { addSource(fieldsLiveData) { fields -> value = fields.orEmpty().filter { it.visible != false && it.code !in FORM_INPUTS }.map { ManualFieldItem(it) } } } }
    /**
     * picturesList and filesList both expose the same image list from the parent class.
     */
    val picturesList get() = savedImagesLiveData
    val filesList get() = savedImagesLiveData
    val isLoading get() = loadingLiveData
    /** The error of the activity type field (a string resource), set when no type is chosen. */
    val verificationOffer by lazy { MutableLiveData<Int>() }

    fun removeFile(id: Int) = removeImage(id)

    /**
     * Checks the form: a type must be chosen and each required field filled ([dateTime] is the
     * picked start); then saves the training with the fields' values.
     */
    fun createTraining(dateTime: String) {
        val type = selectedTypeLiveData.value ?: run { verificationOffer.value = R.string.error_required_field; return }
        val items = inputList.value.orEmpty().filterIsInstance<ManualFieldItem>()
        // Each call recomputes every item's error, so a field filled since the last check loses
        // its error. DATETIME fields are judged by the passed dateTime, not by their own value.
        items.forEach { item ->
            val value = if (ActivityFieldsInputType.fromId(item.field.unit) == ActivityFieldsInputType.DATETIME) dateTime else item.value
            item.error = if (item.field.required == true && value.isBlank()) R.string.error_required_field else null
        }
        // Errors were changed in place on the items, so setting the same list again is what makes
        // observers redraw them. Nothing is saved in this case.
        if (items.any { it.error != null }) { inputList.value = inputList.value; return }
        val fields = HashMap<String, String>()
        items.forEach { item ->
            val code = item.field.code ?: return@forEach
            when (ActivityFieldsInputType.fromId(item.field.unit)) {
                ActivityFieldsInputType.DATETIME -> if (dateTime.isNotBlank()) fields[code] = dateTime
                // Durations are entered in minutes and sent in seconds.
                ActivityFieldsInputType.SECONDS -> item.value.toIntOrNull()?.let { fields[code] = (it * 60).toString() }
                else -> if (item.value.isNotBlank()) fields[code] = item.value
            }
        }
        // Notes are always sent empty. The type's name, or an empty string when it is null, serves
        // as the training name.
        saveActivity(type.id, type.name.orEmpty(), "", fields)
    }
}

/** Fields the form has its own inputs for. */
private val FORM_INPUTS = listOf("name", "description", ActivityFieldModel.TIME_SOURCE)
