package com.belvovia.belvovia.ui.manual_training

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel
import com.belvovia.belvovia.ui.manual_training.model.ActivityTypeItem
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel

/** One input of the manual training form: a field of the chosen activity type, its value and its error. */
class ManualFieldItem(val field: ActivityFieldModel, var value: String = "", var error: Int? = null)

/** Leaves the form; after a save the activities list is told to reload. */
fun ManualTrainingFragment.navigateBack(saved: Boolean = false) {
    val navController = findNavController()
    if (saved) navController.previousBackStackEntry?.savedStateHandle?.set("result-training-created", true)
    navController.popBackStack()
}

/** The activity type choice; the picked type fills the type field and the form's fields. */
fun ManualTrainingFragment.showActivityTypeBottomSheet() {
    val types = viewModel.typesLiveData.value ?: return
    SelectTrainingTypeDialogFragment(types.map { ActivityTypeItem(it, it == viewModel.selectedTypeLiveData.value) }) { type, _ ->
        viewModel.selectedTypeLiveData.value = type
        binding.manualTrainingActivityTypeInput.editText.setText(type.name)
        viewModel.getFields(type)
    }.show(childFragmentManager, ManualTrainingFragment.TAG)
}

/** A form screen opened over the tabs: the bottom navigation stays hidden while it shows. */
fun MainFragmentSharedViewModel.onScreenResumed() = hideBottomNav()
