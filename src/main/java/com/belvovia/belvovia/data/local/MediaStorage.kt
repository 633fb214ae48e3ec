/*
 * Creates new JPEG entries in the device's external image collection and reads back a picture's
 * display name and size. Both suspend functions move their content resolver work to the IO
 * dispatcher. The two methods share no state beyond the context and the title formatter.
 */
package com.belvovia.belvovia.data.local

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.belvovia.belvovia.data.local.model.ImageMetadata
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class MediaStorage(private val context: Context) {
    private val imageTitleFormatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    /**
     * Inserts a row that has only metadata and no image bytes, and returns the resolver's URI for
     * it, or null when the insert gives none.
     */
    suspend fun createImageUri(): Uri? =
        withContext(Dispatchers.IO) {
            val contentValues = ContentValues()

            val currentTime = DateTime().millis
            val title = "IMG_${imageTitleFormatter.format(currentTime)}"

            contentValues.put(MediaStore.MediaColumns.TITLE, title)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title)
            // MediaStore date columns are in seconds, so the millis are divided by 1000, for
            // example 5123 ms becomes 5.
            contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime / 1000)
            contentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime / 1000)
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")

            return@withContext context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }

    suspend fun getImageMetadata(uri: Uri): ImageMetadata? =
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
            )
            // A null cursor, or a cursor with no row, makes the method return null; only the first
            // row is read, and use closes the cursor on every path.
            context.contentResolver.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToNext()) {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                        // size in bytes converted to megabytes
                        val size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)) / 1024F / 1024F

                        // For example, a SIZE of 3145728 bytes gives sizeMb 3.0.
                        return@withContext ImageMetadata(
                            uri = uri,
                            name = name,
                            sizeMb = size
                        )
                    }
                }
            return@withContext null
        }
}
