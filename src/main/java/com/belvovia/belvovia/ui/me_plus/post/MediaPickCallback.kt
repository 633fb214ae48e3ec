/*
 * Hands each picked media Uri to the fragment's upload flow, each with its own callback. An empty
 * pick does nothing.
 */
package com.belvovia.belvovia.ui.me_plus.post

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class MediaPickCallback(private val fragment: CreatePostFragment) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(uriList: List<Uri>) {
        for (uri in uriList) {
            fragment.collectUploadFileData(uri, MediaUploadCallback(fragment, uri))
        }
    }
}
