package v2

import androidx.annotation.DrawableRes
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType

/**
 * A field of the manual training form: its title, the code it is sent under, whether it must be
 * filled, its input type and icon (written from NewManualTrainingViewModel and
 * NewManualTrainingFragment, its callers).
 */
data class ActivityField(
    val title: String,
    val id: String,
    val required: Boolean,
    val inputType: ActivityFieldsInputType,
    @DrawableRes val icon: Int? = null,
)
