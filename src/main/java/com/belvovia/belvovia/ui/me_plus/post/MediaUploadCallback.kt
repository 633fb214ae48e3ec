/*
 * Forwards the upload data for one picked media Uri to the fragment's view model; a null result
 * uploads nothing.
 */
package com.belvovia.belvovia.ui.me_plus.post

import android.net.Uri
import com.belvovia.belvovia.data.local.model.UploadFileData

class MediaUploadCallback(private val fragment: CreatePostFragment, private val uri: Uri) :
    (UploadFileData?) -> Unit {
    override fun invoke(fileData: UploadFileData?) {
        fileData?.let { fragment.viewModel.uploadFile(uri.toString(), it) }
    }
}
