/*
 * Holds the immutable screen state for entering a manual training: loading and error values from
 * BaseState, a progress value starting at 1, saving flags, the chosen type and icon, fields,
 * uploaded files, per-field errors and entered values.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model

import androidx.annotation.Keep
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.core.compose.BaseState
import v2.ActivityField
import com.belvovia.belvovia.domain.model.UploadedFile

@Keep
data class NewManualTrainingState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val progress: Int = 1,
    val showSavingState: Boolean = false,
    val trainingSavedState: Boolean = false,
    val selectedType: ActivityTypeResponse? = null,
    val selectedActivityIcon: Int? = null,
    val fieldItems: List<ActivityField>? = null,
    val uploadedFiles: List<UploadedFile>? = null,
    val fieldErrors: Map<String, Boolean> = emptyMap(),
    val fieldValues: Map<ActivityField, String> = emptyMap()
) : BaseState() {
    /**
     * Name, description and date are computed once when the instance is built, so each copy with
     * new fieldValues recomputes them. Each takes the first matching value in the map's iteration
     * order. For example, if two LABEL fields hold "Run" and "Walk", whichever comes first wins.
     * With no match the result is empty.
     */
    val name: String = fieldValues.filterKeys { it.inputType == ActivityFieldsInputType.LABEL }.values.firstOrNull().orEmpty()
    val description: String = fieldValues.filterKeys { it.inputType == ActivityFieldsInputType.FEEDBACK }.values.firstOrNull().orEmpty()
    val date: String = fieldValues.filterKeys { it.inputType == ActivityFieldsInputType.DATETIME }.values.firstOrNull().orEmpty()
}
