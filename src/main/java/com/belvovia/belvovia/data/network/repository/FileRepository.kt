/*
 * Uploads an image file to the file service as a multipart request, tagged with a module id.
 * Before the upload it tries to shrink the image to a fixed pixel budget and re-encode it as JPEG
 * in a directory read from shared preferences. Any failure while shrinking falls back to the
 * untouched original. The temporary reduced copy is deleted after the upload, whether or not the
 * upload succeeded.
 */
package com.belvovia.belvovia.data.network.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.belvovia.belvovia.data.network.model.response.UploadFileResponse
import com.belvovia.belvovia.data.network.service.FileService
import com.belvovia.core.SharedPrefsHelper
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlin.math.sqrt

class FileRepository constructor(
    private val service: FileService,
    sharedPreferencesStorage: SharedPrefsHelper
) {

    /**
     * If the preference is absent, this is null, and the reduced file is then created with a bare
     * relative name.
     */
    private val fileDir = (sharedPreferencesStorage.getValue("file_directory") as String?)?.let { File(it) }

    suspend fun uploadFile(module: Module, file: File) : Result<UploadFileResponse> {
        val downscaledFile = downscaleImageBeforeUpload(file)

        // The module id goes in the text/plain part and the image goes in the "file" part of the
        // same request.
        val fileNameRequestBody: RequestBody = module.id.toRequestBody("text/plain".toMediaType())
        val requestFile: RequestBody = downscaledFile.asRequestBody()

        // Multipart class helps us to upload image in parts.
        val filePart: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", downscaledFile.name, requestFile)

        try {
            return analyzeResponse(service.uploadFile(fileNameRequestBody, filePart))
        } finally {
            // Only the temporary copy is deleted, never the caller's file. Because this sits in
            // finally, the copy is also removed when the call throws.
            if (downscaledFile != file) {
                withContext(Dispatchers.IO) { downscaledFile.delete() }
            }
        }
    }

    /*
     * Downscale image before upload
     * */
    private suspend fun downscaleImageBeforeUpload(imageFile: File): File {
        try {
            // Scale the image down so that it has at most MAX_IMAGE_SIZE pixels
            val bitmapImage: Bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)!!
            val imagePixels = bitmapImage.height * bitmapImage.width
            // For example, 4000x3000 gives 12,000,000 / 2,073,600 ≈ 5.79 and a scale factor of
            // about 2.41. That yields about 1663x1247, so the aspect ratio is kept and the result
            // lands at roughly the budget.
            val ratio = imagePixels.toDouble() / MAX_IMAGE_SIZE
            val scaledBitmapImage = if (ratio > 1) {
                val scaleFactor = sqrt(ratio)
                Bitmap.createScaledBitmap(
                    bitmapImage,
                    (bitmapImage.width / scaleFactor).roundToInt(),
                    (bitmapImage.height / scaleFactor).roundToInt(), true
                )
            } else {
                bitmapImage
            }
            // Write the bitmap as a compressed JPEG into a new file
            val compressedFile = File(fileDir, "${System.currentTimeMillis()}-image-reduced.jpeg")
            val compressedFileCreated = withContext(Dispatchers.IO) {
                compressedFile.createNewFile()
            }
            // createNewFile returns false when a file with that name already exists, so the
            // original is uploaded instead.
            if (!compressedFileCreated) {
                return imageFile
            }

            val stream = withContext(Dispatchers.IO) {
                FileOutputStream(compressedFile)
            }
            // Images that were not scaled are still re-encoded here as JPEG at quality 70.
            scaledBitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, stream)
            withContext(Dispatchers.IO) {
                stream.close()
            }

            return compressedFile
        } catch (e: Exception) {
            Log.d(TAG, "downscaleImageBeforeUpload failed $e")
            return imageFile
        }
    }

    companion object {
        private val TAG : String? = FileRepository::class.simpleName

        /**
         * The pixel budget of 2,073,600 caps the width times height of the image, not either side
         * alone.
         */
        const val MAX_IMAGE_SIZE : Int = 1920 * 1080
    }

    enum class Module(val id: String) {
        ACTIVITY("activity"),
        TRACKER("trackerdata"),
        EVENT_RATING_TEAM("eventratingteam"),
        POST("post")
    }

}
