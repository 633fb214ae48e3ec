/*
 * Handles the URIs returned by a media picker by asking the fragment to collect upload data for
 * each URI in order, giving each a PickMediaAction bound to that URI.
 */
package com.belvovia.belvovia.ui.manual_training

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class MediaPickResultCallback(private val fragment: ManualTrainingFragment) :
    ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {
    override fun onActivityResult(uriList: List<Uri>) {
        // An empty result list starts no collection at all.
        uriList.forEach {
            fragment.collectUploadFileData(
                uri = it,
                callback = PickMediaAction(fragment, it)
            )
        }
    }
}
