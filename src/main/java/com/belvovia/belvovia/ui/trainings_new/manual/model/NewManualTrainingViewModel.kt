/*
 * Drives a multi-step screen for entering a training by hand. It loads activity types on creation,
 * turns the chosen type's fields into ordered input items, records typed values, validates each
 * step and finally sends a create request with the field values and uploaded image ids. Every
 * state change goes through updateState with an update object applied to the current
 * NewManualTrainingState, and currentState() reads that latest value. Validation depends on the
 * state's progress value: step 1 needs a selected type, step 2 needs every required field filled,
 * and only an error-free check moves progress forward.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.viewmodel.UploadFileViewModelNew
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.parseIntOrZero
import v2.ActivityField
import com.belvovia.belvovia.domain.model.UploadedFile

class NewManualTrainingViewModel(
    fileRepository: FileRepository,
    internal val activityRepository: ActivityRepository,
    internal val getActivityTypesUseCase: GetActivityTypesUseCase
) : UploadFileViewModelNew<NewManualTrainingState>(
    NewManualTrainingState(), fileRepository
) {

    companion object {
        internal val TAG = NewManualTrainingViewModel::class.java.simpleName
    }

    override val module = FileRepository.Module.ACTIVITY

    private var progress = 0

    private val uploadedFiles = arrayListOf<UploadedFile>()

    /** The activity types to choose from, loaded when the model is created. */
    val activityTypes = arrayListOf<ActivityTypeResponse>()

    /** The id of the training saved last, 0 before one is saved. */
    var createdTrackId = 0

    fun currentState(): NewManualTrainingState = state.value

    init {
        launchSafe { loadActivityTypes() }
    }

    /**
     * Keeps only fields whose visible flag is true, so a null flag counts as hidden. It orders
     * them, maps each to an ActivityField with an icon picked from its unit type, and stores them
     * together with the selected type.
     */
    fun onActivityTypeSelected(
        activityType: ActivityTypeResponse,
        fieldName: String,
        activityTypeInputId: Int
    ) {
        val fieldItems = activityType.fields.filter {
            it.visible == true
        }.sortedWith(
            // Required fields first, label and feedback fields last
            compareByDescending<ActivityFieldModel> { it.required.booleanOrFalse() }.thenBy {
                val unitType = ActivityFieldsInputType.fromId(it.unit.orEmpty())
                unitType == ActivityFieldsInputType.LABEL || unitType == ActivityFieldsInputType.FEEDBACK
            }
        ).map { model ->
            val title = model.name.orEmpty()
            val rawFieldId = model.code.orEmpty()
            val required = model.required.booleanOrFalse()
            val inputType = ActivityFieldsInputType.fromId(model.unit.orEmpty())
            val icon = when (ActivityFieldsInputType.fromId(model.unit.orEmpty())) {
                ActivityFieldsInputType.NUMBER -> R.drawable.ic_manual_set_value
                ActivityFieldsInputType.ACTIVITY_TYPE,
                ActivityFieldsInputType.FEEDBACK,
                ActivityFieldsInputType.LABEL -> R.drawable.ic_manual_text_value
                ActivityFieldsInputType.STRING,
                ActivityFieldsInputType.DATETIME -> R.drawable.ic_set_manual_date
                ActivityFieldsInputType.SECONDS -> R.drawable.ic_manual_time
                ActivityFieldsInputType.METERS -> R.drawable.ic_manual_distance
            }
            ActivityField(
                title = title,
                id = rawFieldId,
                required = required,
                inputType = inputType,
                icon = icon
            )
        }

        updateState {
            OnActivityTypeSelectedUpdate(
                fieldName,
                activityType,
                activityTypeInputId,
                fieldItems
            )(it)
        }
    }

    fun onFieldValueChanged(field: ActivityField, newValue: String) {
        updateState {
            OnFieldValueChangedUpdate(
                field,
                newValue
            )(it)
        }
    }

    /**
     * Passes a flag that is true when the text is longer than 300 characters: 301 characters gives
     * true and exactly 300 gives false. The value itself is handed on either way.
     */
    fun onLimitedFieldValueChanged(field: ActivityField, newValue: String) {
        updateState {
            OnLimitedFieldValueChangedUpdate(
                field,
                newValue,
                newValue.length > 300
            )(it)
        }
    }

    /**
     * Builds the request from the current field values. Label and feedback values are dropped, and
     * date, time and distance go under fixed keys. Any other value is sent under its field id, but
     * only when it is non-empty.
     */
    fun saveActivity() {
        updateState { SetSavingStateUpdate()(it) }
        val uploadedImageList = savedImagesLiveData.value.orEmpty().mapNotNull { it.id }
        val fields = hashMapOf<String, String>()
        currentState().fieldValues.forEach { (field, value) ->
            when (field.inputType) {
                ActivityFieldsInputType.LABEL,
                ActivityFieldsInputType.FEEDBACK -> Unit

                ActivityFieldsInputType.DATETIME -> {
                    fields["start_date"] = value
                }

                ActivityFieldsInputType.SECONDS -> {
                    // The entered number is multiplied by 60 before sending, so an input of 45 is
                    // sent as 2700.
                    fields["moving_time"] = value.parseIntOrZero().times(60).toString()
                }

                ActivityFieldsInputType.METERS -> {
                    fields["distance"] = value
                }

                else -> {
                    if (value.isNotEmpty()) {
                        fields[field.id] = value
                    }
                }
            }
        }
        // The request is launched only when a type is selected.
        currentState().selectedType?.let {
            launchSafe { sendCreateRequest(it.id, uploadedImageList, fields) }
        }
    }

    /**
     * Collects errors keyed by input type id for the current step and advances progress only when
     * none were found.
     */
    fun validateFields() {
        val errorsMap = mutableMapOf<String, Boolean>()
        if (currentState().selectedType == null && currentState().progress == 1) {
            errorsMap[ActivityFieldsInputType.ACTIVITY_TYPE.id] = true
        }
        if (currentState().progress == 2) {
            currentState().fieldItems?.forEach { field ->
                val value = currentState().fieldValues.entries.firstOrNull {
                    it.key.inputType == field.inputType
                }?.value.orEmpty()
                if (field.required && value.isBlank()) {
                    errorsMap[field.inputType.id] = true
                }
            }
        }
        updateState { ValidateFieldsUpdate(errorsMap)(it) }
        if (errorsMap.isEmpty()) {
            updateState { UpdateProgressNextUpdate(this@NewManualTrainingViewModel)(it) }
        }
    }

    fun goBack() {
        updateState { UpdateProgressBackUpdate(this@NewManualTrainingViewModel)(it) }
    }

    /**
     * A null path is passed on as an empty string.
     */
    fun uploadFile(imagePath: String?, uploadFileData: UploadFileData) {
        uploadFile(imagePath.orEmpty(), uploadFileData, UploadFileHandler(this))
    }

    /**
     * Drops the matching image from the saved list, then removes the file from the state as well.
     * An unknown id leaves the list's contents unchanged.
     */
    fun removeFile(fileId: Int) {
        val currentList = savedImagesLiveData.value
        if (currentList != null) {
            val file = currentList.firstOrNull { it.id == fileId }
            val newList = currentList.toMutableList()
            newList.remove(file)
            // A list left with exactly one entry is emptied as well.
            if (newList.size == 1) {
                newList.clear()
            }
            savedImagesLiveData.value = newList
        }
        updateState { RemoveFileUpdate(fileId)(it) }
    }

    fun resetTrainingSavedState() {
        updateState { ResetTrainingSavedStateUpdate(it) }
    }

}
