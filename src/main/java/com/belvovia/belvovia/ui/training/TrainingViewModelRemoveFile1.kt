/*
 * Holds a view model and a file list; its suspending run has no body.
 */
package com.belvovia.belvovia.ui.training

internal class TrainingViewModelRemoveFile1(
    private val viewModel: TrainingViewModel,
    private val files: ArrayList<*>
) {

    suspend fun run() {
    }
}
