/*
 * Receives the URIs chosen in a multiple-media picker and passes each one to the fragment's
 * collectUploadFileData extension, paired with a PickMediaResult built for that fragment and URI.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class PickMediaResultCallback(
    val fragment: NewManualTrainingFragment,
) : ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {
    override fun onActivityResult(
        uriList: List<@JvmSuppressWildcards Uri>,
    ) {
        val TAG = NewManualTrainingFragment.TAG
        // An empty list means nothing was picked, so only a debug message is logged and no upload
        // data is collected.
        if (uriList.isEmpty()) {
            Log.d("PhotoPicker", "No media selected")
        } else {
            // Each URI gets its own callback, so picking three files starts three separate
            // collections.
            uriList.forEach { uri ->
                fragment.collectUploadFileData(
                    uri = uri,
                    callback = PickMediaResult(fragment, uri),
                )
            }
        }
    }
}
