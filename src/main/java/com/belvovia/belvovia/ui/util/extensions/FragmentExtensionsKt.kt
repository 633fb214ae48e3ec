/*
 * Fragment-side helpers: one copies the content behind a Uri into a timestamped file in the
 * activity's external files directory and passes it, with its top-level MIME type, to a callback.
 * Another maps an hour of day to a localized greeting string. A third opens a
 * SelectItemDialogFragment fed by LiveData on the activity's fragment manager. The functions share
 * no state and need no call order.
 */
package com.belvovia.belvovia.ui.util.extensions

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.ui.util.SelectItemDialogFragment
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use
import org.joda.time.DateTime
import com.belvovia.belvovia.R

fun Fragment.collectUploadFileData(uri: Uri, callback: (UploadFileData?) -> Unit) {
    try {
        // The stream is closed by use after the copy; if context, the resolver or the stream is
        // null, nothing runs and the callback is never invoked.
        context?.contentResolver?.openInputStream(uri)?.use { input ->
            // Only the top-level part of the MIME type is kept, e.g. "image" for "image/png"
            val mimeType = context?.let {
                it.contentResolver.getType(uri)?.split('/')?.first() ?: ""
            }
            activity?.getExternalFilesDir(null)?.let { directory ->
                val file = File(directory, "uploaded_file_{${System.currentTimeMillis()}}")
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
                // mimeType is null only if context has become null; a type the resolver cannot
                // report arrives as the empty string.
                callback(mimeType?.let { UploadFileData(file, it) })
            }
        }
    } catch (e: Exception) {
        // Any exception while opening, reading or writing reports null to the caller before being
        // logged.
        callback(null)
        Log.d("Fragment.collectUploadFileData", e.toString())
    }
}

fun getTimeOfDayName(context: Context, time: DateTime?): String {
    var timeOfDay = ""
    time?.let {
        // Ranges are tested in order, so hour 7 matches 4..7 first and yields early morning, not
        // morning; a null time returns the empty string.
        timeOfDay = when {
            it.hourOfDay in 0..3 || it.hourOfDay == 23 -> context.getString(R.string.greeting_night)
            it.hourOfDay in 4..7 -> context.getString(R.string.greeting_early_morning)
            it.hourOfDay in 7..11 -> context.getString(R.string.greeting_morning)
            it.hourOfDay in 12..14 -> context.getString(R.string.greeting_midday)
            it.hourOfDay in 15..16 -> context.getString(R.string.greeting_afternoon)
            it.hourOfDay in 17..22 -> context.getString(R.string.greeting_evening)
            else -> ""
        }
    }
    return timeOfDay
}

fun Fragment.showSelectItemDialog(title: String?, itemsLiveData: LiveData<out List<Any?>?>, onItemSelected: (Any?) -> Unit) {
    activity?.supportFragmentManager?.let {
        SelectItemDialogFragment.newInstance().apply {
            this.title = title
            this.onItemSelected = onItemSelected
            items = itemsLiveData
        }.show(it, SelectItemDialogFragment.TAG)
    }
}
