/*
 * Bound to one picked media Uri, it asks the fragment's view model to upload that Uri's string
 * with the given data, and ignores null data.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import android.net.Uri
import com.belvovia.belvovia.data.local.model.UploadFileData

class PickMediaResult(
    private val fragment: NewManualTrainingFragment,
    private val uri: Uri,
) : (UploadFileData?) -> Unit {
    override fun invoke(uploadFileData: UploadFileData?) {
        if (uploadFileData != null) {
            fragment.viewModel.uploadFile(uri.toString(), uploadFileData)
        }
    }
}
