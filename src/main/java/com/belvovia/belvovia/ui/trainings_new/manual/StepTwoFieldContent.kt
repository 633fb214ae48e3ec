/*
 * Draws one activity field as a custom text field. For DATETIME fields it takes state.date,
 * reformats it for display and makes the field read-only. Taps on such a field go to onClick
 * through StepTwoFieldClickLambda. Every other field shows its entry from state.fieldValues, and
 * text edits are reported through StepTwoTextChangeLambda.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.CustomTextField
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.compose.ui.res.stringResource
import v2.ActivityFieldItem

/**
 * Text field of one activity field; date and time values are shown in a readable format.
 */
internal class StepTwoFieldContent(
    private val field: ActivityFieldItem,
    private val state: NewManualTrainingState,
    private val onValueChange: (ActivityFieldItem, String) -> Unit,
    private val onClick: (ActivityFieldsInputType, String) -> Unit,
) : @Composable () -> Unit {
    /**
     * Runs during composition, so the date parsing and formatting below are repeated on every
     * recomposition.
     */
    @Composable
    override fun invoke() {
            // DATETIME fields ignore fieldValues and show only the formatted state.date.
            val fieldValue = if (field.type == ActivityFieldsInputType.DATETIME) {
                // An empty date string gives an empty display value without any parsing.
                val rfcDate = state.date.takeIf { it.isNotEmpty() }
                if (rfcDate != null) {
                    // The stored date is expected as year-month-day followed by a 24-hour time
                    // with seconds.
                    val inputFormat = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    )
                    // A null result from parse also leads to an empty display value.
                    val date = inputFormat.parse(rfcDate)

                    if (date != null) {
                        // The language check picks the connector word between the date and the
                        // time: Russian for ru, "at" for any other language.
                        val outputFormatString = if (Locale.getDefault().language == "ru") {
                            "d MMMM yyyy 'в' HH:mm"
                        } else {
                            "d MMMM yyyy 'at' HH:mm"
                        }

                        // The output shows the day without a leading zero, the full month name in
                        // the default locale, a four-digit year and a 24-hour time.
                        val outputFormat = SimpleDateFormat(
                            outputFormatString,
                            Locale.getDefault()
                        )
                        outputFormat.format(date)
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                // A field with no entry in fieldValues shows an empty string.
                val input = state.fieldValues[field] ?: ""
                input
            }
            // METERS and SECONDS fields take their titles from string resources. Every other type
            // uses field.title.
            val titleText = if (field.type == ActivityFieldsInputType.METERS) {
                stringResource(R.string.training_activity_field_meters)
            } else if (field.type == ActivityFieldsInputType.SECONDS) {
                stringResource(R.string.training_activity_field_seconds)
            } else {
                field.title
            }
            val isDateTime = field.type == ActivityFieldsInputType.DATETIME
            // All options are copied from the defaults except the keyboard type, which is forced
            // to Text.
            val defaultKeyboardOptions = KeyboardOptions.Default
            val textFieldKeyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                capitalization = defaultKeyboardOptions.capitalization,
                autoCorrectEnabled = defaultKeyboardOptions.autoCorrectEnabled,
                keyboardType = KeyboardType.Text,
                imeAction = defaultKeyboardOptions.imeAction,
                platformImeOptions = defaultKeyboardOptions.platformImeOptions
            )

            // DATETIME fields are read-only, so they can only be changed through onTap.
            CustomTextField(
                title = titleText,
                value = fieldValue,
                readOnly = isDateTime,
                onValueChange = remember(onValueChange, field) {
                    // Kept across recompositions until onValueChange or field changes.
                    StepTwoTextChangeLambda(
                        onValueChange = onValueChange,
                        field = field
                    )
                },
                onTap = remember(field, onClick) {
                    // Kept across recompositions until field or onClick changes. The onClick
                    // callback is passed in as onValueChange.
                    StepTwoFieldClickLambda(
                        field = field,
                        onValueChange = onClick
                    )
                },
                isReadable = true,
                placeholder = field.hint,
                keyboardOptions = textFieldKeyboardOptions
            )
    }

}
