/*
 * Adds a picked item to the shared list as a pair of its URI string and its upload data; null data
 * adds nothing.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.net.Uri
import com.belvovia.belvovia.data.local.model.UploadFileData

class PickMediaItemLambda(private val list: ArrayList<Pair<String, UploadFileData>>, private val uri: Uri) :
    (UploadFileData?) -> Unit {
    override fun invoke(data: UploadFileData?) {
        data?.let {
            list.add(Pair(uri.toString(), it))
        }
    }
}
