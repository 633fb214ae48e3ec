package com.belvovia.belvovia.ui.training

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R

/** The options of one's own training, from the app's training menu: edit it, or delete it once confirmed. */
internal fun Fragment.showTrainingOptions(anchor: View, viewModel: TrainingViewModel) {
    PopupMenu(requireContext(), anchor).apply {
        inflate(R.menu.training_post_menu)
        menu.findItem(R.id.addToFriendMenuItem)?.isVisible = false
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.editMenuItem -> {
                    viewModel.trainingSavedLiveData.value = false
                    findNavController().navigate(R.id.trainingEditFragment)
                }
                R.id.removeMenuItem -> AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_training_message)
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteTraining() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            true
        }
        show()
    }
}

/** A saved or deleted training makes the list it was opened from load again when it shows. */
internal fun Fragment.markTrainingsChanged() {
    findNavController().previousBackStackEntry?.savedStateHandle?.set("result-training-created", true)
}
