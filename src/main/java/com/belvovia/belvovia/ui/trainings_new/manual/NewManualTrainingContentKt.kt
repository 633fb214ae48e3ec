/*
 * Renders a hand-entered training flow in three steps, plus the saving and saved screens shown
 * around it. NewManualTrainingContent lays out a fixed frame: a header with back, step counter,
 * progress bar and close, then a title, a step body and a bottom button. It picks the title, body
 * and button label from state.progress, where 1 to 3 are the steps. User actions leave through the
 * caller's lambdas, carrying ids, text or an UploadedFile, and no form values are held here. The
 * error flags in state.fieldErrors, keyed by id, mark single fields and also disable the bottom
 * button.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.AddMediaButton
import com.belvovia.belvovia.compose.widgets.BackButton
import com.belvovia.belvovia.compose.widgets.CharacterLimitedTextField
import com.belvovia.belvovia.compose.widgets.CloseButton
import com.belvovia.belvovia.compose.widgets.CustomTextField
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingState
import com.belvovia.belvovia.domain.model.UploadedFile

/**
 * Stateless screen root: it only reads state, so the next step appears only after the caller
 * changes state.progress. onFieldClick receives a pair of ids from the type picker or a date
 * field, and onFieldValueChanged receives an id and the typed text.
 */
@Composable
fun NewManualTrainingContent(
    state: NewManualTrainingState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onFieldClick: (String, String) -> Unit,
    onNextClick: () -> Unit,
    onFieldValueChanged: (String, String) -> Unit,
    onAddPhotoClick: () -> Unit,
    onDeletePhotoClick: (UploadedFile) -> Unit,
    onPhotoClick: (UploadedFile) -> Unit,
) {
    // Children are centred and stacked in a fixed order: header, title, step body, then the button
    // held low by the weighted spacer.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_f1f7fc))
            .padding(start = 18.dp, top = 24.dp, end = 18.dp, bottom = 94.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(state, onBackClick, onCloseClick)
        Spacer(Modifier.height(24.dp))
        Title(state)
        Spacer(Modifier.height(44.dp))
        // Content draws nothing when progress is outside 1 to 3, leaving only the frame and the
        // button.
        Content(state, onFieldClick, onFieldValueChanged, onAddPhotoClick, onDeletePhotoClick, onPhotoClick)
        Spacer(Modifier.height(10.dp))
        // Takes all height left after the step body, pushing the button to the bottom of the
        // padded column; the 10dp spacer above keeps a minimum gap when the body is tall.
        Spacer(Modifier.weight(1f))
        // On the last step the same button finishes instead of advancing; what onNextClick does on
        // each step is up to the caller.
        val isCompleted = state.progress == 3
        // Submitting is allowed only while no field has an error entry set to true; entries set to
        // false do not block it.
        val isSubmitEnabled = state.fieldErrors.values.none { it == true }
        // For example, progress 3 shows new_field_done, while progress 1 or 2 shows next.
        val buttonLabel = stringResource(if (isCompleted) R.string.new_field_done else R.string.next)

        TextButton(
            text = buttonLabel,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            contentColor = colorResource(
                if (isSubmitEnabled) R.color.button_enabled else R.color.color_9FB5C8
            ),
            onClick = {
                if (isSubmitEnabled) {
                    // The button stays tappable while disabled and only its text turns grey; the
                    // tap is dropped here, so onNextClick never fires while any error flag is
                    // true.
                    onNextClick()
                }
            },
        )
    }
}

/**
 * Overlays four children in one Box: back at top start, the step counter at top centre, the
 * progress bar at bottom centre and close at top end. The third parameter is wired to the close
 * button.
 */
@Composable
internal fun Header(
    state: NewManualTrainingState,
    onBackClick: () -> Unit,
    onMenuClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // No back button on the first step, so step 1 can only be left through the close button.
        if (state.progress != 1) {
            BackButton(
                modifier = Modifier
                    .size(44.dp)
                    .align(Alignment.TopStart),
                background = R.color.white,
                tint = R.color.black,
                onClick = onBackClick
            )
        }
        // state.progress is the only format argument passed to step_x_of_y.
        Text(
            text = stringResource(R.string.step_x_of_y, state.progress),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 2.dp),
            style = TextStyle(
                color = colorResource(R.color.color_044D82),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
            ),
        )
        // Bottom-aligned in the Box, whose height is set by its tallest child, here the 44dp
        // buttons.
        ManualTrainingProgress(
            modifier = Modifier.align(Alignment.BottomCenter),
            progress = state.progress
        )
        CloseButton(
            modifier = Modifier
                .size(44.dp)
                .align(Alignment.TopEnd),
            background = R.color.white,
            tint = R.color.black,
            onClick = onMenuClick
        )
    }
}

/**
 * Draws a 160dp by 10dp bar in three layers: the full track, a fill sized to the step fraction,
 * and a 6dp dot that moves with the fill.
 */
@Composable
internal fun ManualTrainingProgress(
    modifier: Modifier,
    progress: Int,
) {
    // Share of the three steps already reached
    val progressFraction = progress.coerceIn(1, 3) / 3f
    val progressColor = colorResource(id = R.color.progress)
    val trackColor = colorResource(id = R.color.progress_track)
    val indicatorColor = colorResource(id = R.color.progress_indicator)
    val barWidth = 160.dp
    Box(
        modifier = modifier
            .width(barWidth)
            .height(10.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Track layer covering the whole bar, drawn first so the fill paints over it.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRect(color = trackColor)
        }
        // Only progressFraction of the bar wide: progress 2 gives 2/3 of 160dp, about 106.7dp.
        // Progress 0 clamps to 1 (about 53.3dp) and 7 clamps to 3 (the full bar).
        Canvas(
            modifier = Modifier
                .fillMaxWidth(progressFraction)
                .fillMaxHeight()
        ) {
            drawRect(color = progressColor)
        }
        val indicatorSize = 6.dp
        // The offset is scaled over 160 - 6 = 154dp so the dot stays inside the bar. Step 1 puts
        // it at about 51.3dp, step 2 at about 102.7dp and step 3 at 154dp, flush with the right
        // end.
        Box(
            modifier = Modifier
                .size(indicatorSize)
                .offset(x = (barWidth - indicatorSize) * progressFraction)
                .background(indicatorColor, CircleShape)
        )
    }
}

/**
 * Heading for the current step; any progress outside 1 to 3 yields an empty string, so nothing is
 * shown.
 */
@Composable
private fun Title(state: NewManualTrainingState) {
    val text: String = when (state.progress) {
        1 -> stringResource(R.string.select_kind_of_training)
        2 -> stringResource(R.string.savings_add_details)
        3 -> stringResource(R.string.add_reflection)
        else -> ""
    }

    Text(
        text,
        modifier = Modifier.fillMaxWidth(),
        fontSize = 24.sp,
        fontFamily = FontFamily(Font(R.font.bold)),
        textAlign = TextAlign.Center,
        color = colorResource(id = R.color.color_044D82)
    )
}

/**
 * Picks the body by step. StepThreeContent gets no field-click callback, since step three has no
 * picker or date fields.
 */
@Composable
private fun Content(
    state: NewManualTrainingState,
    onFieldClick: (String, String) -> Unit,
    onFieldValueChanged: (String, String) -> Unit,
    onAddPhotoClick: () -> Unit,
    onDeletePhotoClick: (UploadedFile) -> Unit,
    onPhotoClick: (UploadedFile) -> Unit,
) {
    when (state.progress) {
        1 -> StepOneContent(state, onFieldClick, onFieldValueChanged)
        2 -> StepTwoContent(state, onFieldClick, onFieldValueChanged)
        3 -> StepThreeContent(state, onFieldValueChanged, onAddPhotoClick, onDeletePhotoClick, onPhotoClick)
        else -> {}
    }
}

/**
 * Fixed 109 by 124dp thumbnail with 20dp rounded corners. A tap anywhere calls onPhotoClick with
 * this file, and the delete icon appears only when isUploaded is true.
 */
@Composable
fun ImageContainer(
    modifier: Modifier = Modifier,
    uploadedFileUiModel: UploadedFile,
    onDeletePhotoClick: (UploadedFile) -> Unit,
    onPhotoClick: (UploadedFile) -> Unit,
) {
    Box(
        modifier = modifier
            .width(109.dp)
            .height(124.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickableWithoutRipple { onPhotoClick(uploadedFileUiModel) }
    ) {
        SoftwareAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = uploadedFileUiModel.url,
        )
        if (uploadedFileUiModel.isUploaded) {
            // Padding is applied after the 24dp size, so the icon gets a 12dp square tucked into
            // the top-end corner.
            IconButton(
                onClick = { onDeletePhotoClick(uploadedFileUiModel) },
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Draws a label row with an optional red asterisk and an optional field_required message, then a
 * 16dp gap and the content slot. value marks the field as required, and isError shows the message.
 */
@Composable
private fun TextFieldSection(
    modifier: Modifier = Modifier,
    label: String,
    value: Boolean = false,
    isError: Boolean = false,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.wrapContentWidth(),
            style = TextStyle(
                color = colorResource(id = R.color.color_044D82),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.semibold)),
            )
        )
        // Marks a required field
        if (value) {
            Text(
                text = " *",
                modifier = Modifier.wrapContentWidth(),
                style = TextStyle(
                    color = colorResource(id = R.color.red),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.semibold)),
                )
            )
            // Pushes the error text to the row's end. This spacer exists only in the required
            // branch, so on an optional field the error text follows the label directly.
            Spacer(modifier = Modifier.weight(1f))
        }
        if (isError) {
            Text(
                text = stringResource(R.string.field_required),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = R.color.red),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.regular)),
            )
        }
    }
    // The Row, this spacer and the content are emitted as siblings, so the caller's layout scope
    // decides how they stack.
    Spacer(modifier = Modifier.height(16.dp))
    content()
}

/**
 * Step one: the required activity type, then an optional free-text label bound to state.name.
 */
@Composable
private fun StepOneContent(
    state: NewManualTrainingState,
    onFieldChange: (String, String) -> Unit,
    onLabelChange: (String, String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Step one picks the activity type (StepOneContent1_1's form: a tap asks for the types dialog under the
        // ACTIVITY_TYPE id) and edits the label, sending changes under the LABEL id.
        item {
            // The picker's callback sends the picked type's id as both arguments of onFieldChange,
            // which is the screen's onFieldClick; its second lambda argument is ignored.
            TextFieldSection(
                label = stringResource(R.string.activity_type),
                value = true,
                isError = state.fieldErrors[ActivityFieldsInputType.ACTIVITY_TYPE.id] == true,
                content = { ActivityTypeFieldContent(state) { type, _ -> onFieldChange(type.id, type.id) }.invoke() },
            )
        }
        item {
            TextFieldSection(
                label = stringResource(R.string.label),
                isError = false,
                value = false,
            ) {
                // The text comes from state.name, so a keystroke only shows once the caller writes
                // it back into state.
                TextField(
                    value = state.name,
                    onValueChange = { onLabelChange(ActivityFieldsInputType.LABEL.id, it) },
                    placeholder = { Text(stringResource(R.string.name_your_training)) }
                )
            }
        }
    }
}

/**
 * Step two: one section per entry in state.fieldItems, or none when it is null, followed by the
 * label field.
 */
@Composable
private fun StepTwoContent(
    state: NewManualTrainingState,
    onFieldChange: (String, String) -> Unit,
    onLabelChange: (String, String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Step two renders the selected type's fields under their ids (a date field takes no typing and asks for
        // the date picker under the DATETIME id), then the same label field, with the same LABEL id, as step one.
        items(state.fieldItems.orEmpty()) { field ->
            val isDate = field.inputType == ActivityFieldsInputType.DATETIME
            // The error flag is read by the field's input type id while edits go out under
            // field.id, so fields sharing an input type share one error flag.
            TextFieldSection(
                label = field.title,
                isError = state.fieldErrors[field.inputType.id] == true,
                value = field.required,
            ) {
                // Date fields show state.date; other fields show their entry in state.fieldValues,
                // which is keyed by the field object itself, or an empty string when none is
                // stored. A null onClick leaves the field open for normal typing.
                CustomTextField(
                    value = if (isDate) state.date else state.fieldValues[field].orEmpty(),
                    onValueChange = { onLabelChange(field.id, it) },
                    onClick = if (isDate) ({ onFieldChange(ActivityFieldsInputType.DATETIME.id, field.id) }) else null,
                )
            }
        }
        item {
            TextFieldSection(
                label = stringResource(R.string.label),
                isError = false,
                value = false,
            ) {
                TextField(
                    value = state.name,
                    onValueChange = { onLabelChange(ActivityFieldsInputType.LABEL.id, it) },
                    placeholder = { Text(stringResource(R.string.name_your_training)) }
                )
            }
        }
    }
}

/**
 * Step three: proof photos, then a reflection text sent under FEEDBACK. The caller passes its
 * delete callback as onItemClick and its photo-tap callback as onItemLongClick, and each goes to
 * the matching ImageContainer parameter.
 */
@Composable
private fun StepThreeContent(
    state: NewManualTrainingState,
    onValueChange: (String, String) -> Unit,
    onAddClick: () -> Unit,
    onItemClick: (UploadedFile) -> Unit,
    onItemLongClick: (UploadedFile) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.upload_training_proof),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.semibold)),
            color = colorResource(id = R.color.color_044D82)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // With no files, whether the list is null or empty, one wide 110dp add button is shown.
        // Otherwise a horizontal row of thumbnails ends with an add button.
        if (!state.uploadedFiles.isNullOrEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                items(state.uploadedFiles) { item ->
                    ImageContainer(
                        uploadedFileUiModel = item,
                        onDeletePhotoClick = onItemClick,
                        onPhotoClick = onItemLongClick,
                    )
                }
                // Placed after every thumbnail and sized to ImageContainer's 109 by 124dp, so it
                // reads as one more tile.
                item {
                    AddMediaButton(
                        modifier = Modifier
                            .width(109.dp)
                            .height(124.dp),
                        onClick = onAddClick,
                    )
                }
            }
        } else {
            AddMediaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp),
                onClick = { onAddClick() },
            )
        }
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(R.string.training_description),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.medium)),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.color_044D82)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The text goes out under FEEDBACK.id and its error flag is read under the same id, so
        // that flag also disables the bottom button.
        CharacterLimitedTextField(
            value = state.description,
            placeholder = stringResource(id = R.string.write_to_reflect),
            onTextChange = { onValueChange(ActivityFieldsInputType.FEEDBACK.id, it) },
            isError = state.fieldErrors[ActivityFieldsInputType.FEEDBACK.id] == true,
        )
    }
}

/**
 * Fixed saving screen with an indeterminate spinner; it takes no state and no callbacks.
 */
@Composable
internal fun SavingProgressScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_f1f7fc))
            .padding(top = 90.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.saving),
            fontSize = 26.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
            color = colorResource(id = R.color.color_044D82)
        )
        Spacer(modifier = Modifier.height(101.dp))
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp),
            color = colorResource(id = R.color.color_1070E4),
            strokeWidth = 7.dp,
            trackColor = colorResource(id = R.color.white),
        )
    }
}

/**
 * Confirmation screen after a save: the first button calls onSave, and the second, labelled with
 * copy_text, calls onBack.
 */
@Composable
fun ActivitySavedScreen(
    onSave: () -> Unit,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 190.dp, bottom = 112.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.icon_celebration),
            contentDescription = "Celebration",
            modifier = Modifier.size(120.dp),
        )
        Spacer(modifier = Modifier.height(29.dp))
        Text(
            text = stringResource(R.string.training_saved),
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.bold)),
            color = colorResource(id = R.color.color_044D82),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.your_training_was_saved),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
            color = colorResource(id = R.color.color_52708b),
            modifier = Modifier.padding(horizontal = 40.dp),
            textAlign = TextAlign.Center,
        )
        // Takes the free height so both buttons sit at the bottom, above the 112dp bottom padding.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.confirm_caps),
            backgroundColor = colorResource(R.color.color_044D82),
            contentColor = colorResource(R.color.white),
            onClick = onSave,
        )
        Spacer(modifier = Modifier.height(12.dp))
        TextButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.copy_text),
            onClick = onBack,
        )
    }
}
