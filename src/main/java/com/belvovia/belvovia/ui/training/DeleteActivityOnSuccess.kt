/*
 * Suspend TrainingViewModel extension that takes a Result.Success and has an empty body, so it
 * does nothing.
 */
package com.belvovia.belvovia.ui.training

import com.belvovia.core.data.network.Result

private suspend fun TrainingViewModel.deleteActivityOnSuccess(success: Result.Success<*>) {
}
