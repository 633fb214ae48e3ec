package com.belvovia.belvovia.ui.tracker.finish.steps

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class PickMediaCallback(val fragment: FinishOptionalFragment) : ActivityResultCallback<List<Uri>> {

    override fun onActivityResult(result: List<Uri>) {
        val uploadFileData = mutableListOf<UploadFileData>()
        result.forEach { uri ->
            fragment.collectUploadFileData(uri) { fileData ->
                uploadFileData.add(fileData)
            }
        }
        // The attach call happens once, after every URI is looped over; an empty pick still passes
        // an empty list.
        fragment.viewModel.attachFilesQuietly(uploadFileData)
    }

}
