/*
 * Forwards a picked file to AddTeamFragment's view model for upload, and does nothing when the
 * result is null.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import com.belvovia.belvovia.data.local.model.UploadFileData

internal class PickMediaUploadCallback(private val fragment: AddTeamFragment) : (UploadFileData?) -> Unit {

    override fun invoke(uploadFileData: UploadFileData?) {
        uploadFileData ?: return
        fragment.viewModel.uploadFile(uploadFileData)
    }
}
