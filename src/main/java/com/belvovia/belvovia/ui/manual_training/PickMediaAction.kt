package com.belvovia.belvovia.ui.manual_training

import android.net.Uri
import com.belvovia.belvovia.data.local.model.UploadFileData

/** Uploads one picked file of the manual training form (skipped when it couldn't be read). */
class PickMediaAction(private val fragment: ManualTrainingFragment, private val uri: Uri) : (UploadFileData?) -> Unit {
    override fun invoke(data: UploadFileData?) {
        if (data != null) fragment.viewModel.uploadFile(uri.toString(), data)
    }
}
