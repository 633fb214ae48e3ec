/*
 * Receives the URIs chosen in the media picker, collects upload data for each through the
 * fragment's collectUploadFileData, and hands the pairs, keyed by the URI string, to the tracker
 * view model's attachFilesQuietly in a single call.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class PickMediaCallback(val fragment: FinishOptionalFragment) : ActivityResultCallback<List<Uri>> {

    override fun onActivityResult(result: List<Uri>) {
        val uploadFileData = arrayListOf<Pair<String, UploadFileData>>()
        // URIs whose data comes back null are skipped; an empty result still passes an empty list
        // on.
        result.forEach { uri ->
            fragment.collectUploadFileData(uri) { fileData ->
                fileData?.let { uploadFileData.add(uri.toString() to it) }
            }
        }
        fragment.viewModel.attachFilesQuietly(uploadFileData)
    }

}
