/*
 * Hosts a Compose screen for entering a manual training and picks one of three views from the view
 * model's state: a saving progress screen, a saved confirmation or the entry form. The form's
 * callbacks send field taps either to a date picker or to a training-type dialog, and send edits,
 * the Next action and photo add, delete and preview to the view model or to navigation. Progress
 * value 3 is handled as the last step: Next saves instead of validating, and edits go through the
 * limited-change path. Before popping, the saved screen hands results to the previous back-stack
 * entry under string keys.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.manual_training.SelectTrainingTypeDialogFragment
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingViewModel
import com.belvovia.core.extensions.formatCalendar
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.setPreviousEntryResult
import com.belvovia.core.extensions.showDatePicker
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import v2.ActivityField
import com.belvovia.belvovia.ui.manual_training.model.ActivityTypeItem as TrainingTypeItem

class NewManualTrainingFragment : BaseComposeFragment<NewManualTrainingViewModel>() {

    /**
     * Besides serving the screen, this view model is reached from PickMediaResult through the
     * fragment to start uploads.
     */
    override val viewModel by viewModel<NewManualTrainingViewModel>()
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()
    private val mainViewModel by viewModel<MainFragmentSharedViewModel>()

    val showBottomBar = true

    companion object {
        const val TAG = "NewManualTrainingFragment"
    }

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires; one pick is capped at 10 items.
     */
    private val pickMedia =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(
                10,
            ),
            PickMediaResultCallback(fragment = this@NewManualTrainingFragment),
        )

    @Composable
    override fun renderContent() {
        // This runs on every recomposition of renderContent, not only once.
        sharedViewModel.hideBottomNav()
        val state by viewModel.state.collectAsStateWithLifecycle()
        // The saving flag is checked first, so if both flags are set the progress screen wins over
        // the saved screen.
        if (state.showSavingState) {
            SavingProgressScreen()
        } else if (state.trainingSavedState) {
            // Both handlers clear the saved flag first so the saved screen does not show again on
            // return; only onSave also hands back createdTrackId.
            ActivitySavedScreen(
                onBack = {
                    viewModel.resetTrainingSavedState()
                    setPreviousEntryResult(true, "result-training-created")
                    findNavController().popBackStack()
                },
                onSave = {
                    viewModel.resetTrainingSavedState()
                    setPreviousEntryResult(true, "result-training-created")
                    setPreviousEntryResult(viewModel.createdTrackId, "result-track-selected")
                    findNavController().popBackStack()
                },
            )
        } else {
            NewManualTrainingContent(
                state,
                onBackClick = {
                    viewModel.goBack()
                },
                onCloseClick = {
                    findNavController().navigateUp()
                },
                onFieldClick = { typeId, fieldName ->
                    when (val type = ActivityFieldsInputType.fromId(typeId)) {
                        // The keyboard is hidden before the picker opens so it does not cover the
                        // dialog.
                        ActivityFieldsInputType.DATETIME -> {
                            hideFragmentKeyboard()
                            requireContext().showDatePicker { date ->
                                val currentDate = System.currentTimeMillis()
                                // Future times are rejected: a pick one hour after now makes
                                // currentDate smaller than date.timeInMillis, so a toast shows and
                                // no value is stored.
                                if (currentDate < date.timeInMillis) {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.datetime_value_is_invalid,
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // Stored as text with a 24-hour clock, and the field is built
                                    // from the input type, with its id used for both id arguments.
                                    val dateString = date.formatCalendar("yyyy-MM-dd HH:mm:ss")
                                    viewModel.onFieldValueChanged(
                                        ActivityField(type.id, type.id, true, type), dateString
                                    )
                                }
                            }
                        }

                        ActivityFieldsInputType.ACTIVITY_TYPE -> {
                            // Each type is paired with whether it equals the currently selected
                            // type, so the dialog can mark the existing choice.
                            val items = viewModel.activityTypes.map { training ->
                                TrainingTypeItem(
                                    training,
                                    training == viewModel.currentState().selectedType
                                )
                            }

                            // The dialog is shown on the activity's fragment manager under TAG,
                            // and the selection is passed back with the field name and index.
                            SelectTrainingTypeDialogFragment(items) { training, index ->
                                viewModel.onActivityTypeSelected(training, fieldName, index)
                            }.show(requireActivity().supportFragmentManager, TAG)
                        }

                        else -> {}
                    }
                },
                onNextClick = {
                    if (viewModel.currentState().progress != 3) {
                        // For any progress other than 3, Next only asks for validation; at 3 it
                        // saves.
                        viewModel.validateFields()
                    } else {
                        viewModel.saveActivity()
                    }
                },
                onFieldValueChanged = { fieldId, value ->
                    val field = viewModel.currentState().fieldItems?.firstOrNull { it.id == fieldId }
                        ?: ActivityFieldsInputType.fromId(fieldId).let { ActivityField(it.id, it.id, false, it) }
                    if (viewModel.currentState().progress == 3) {
                        // The field comes from the current fieldItems by id, or is built from the
                        // input type with its flag false when none matches; at step 3 the edit
                        // takes the limited path.
                        viewModel.onLimitedFieldValueChanged(field, value)
                    } else {
                        viewModel.onFieldValueChanged(field, value)
                    }
                },
                onAddPhotoClick = {
                    pickMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageAndVideo
                        )
                    )
                },
                onDeletePhotoClick = { file ->
                    viewModel.removeFile(file.id ?: 0)
                },
                onPhotoClick = { file ->
                    val path = file.url
                    val mediaList = viewModel.savedImagesLiveData.value
                        ?.mapNotNull { it.url }
                    if (mediaList != null) {
                        // The preview gets the non-null URLs of saved images and the tapped URL's
                        // index, which is -1 if absent; without saved images nothing opens.
                        mainViewModel.navigate(
                            R.id.photoPreviewDialogFragment,
                            bundleOf(
                                "media_key" to mediaList,
                                "selected_media_key" to mediaList.indexOf(path)
                            )
                        )
                    }
                }
            )
        }
    }
}
