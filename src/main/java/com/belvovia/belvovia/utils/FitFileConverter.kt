/*
 * Converts a file of tracker points, one JSON object per line, into a FIT activity file in the
 * cache directory. A file-id message is written first, then one record per line in order. The
 * encoder is closed either way, and any exception yields null.
 */
package com.belvovia.belvovia.utils

import com.belvovia.belvovia.data.local.model.TrackerPointData.Companion.toTrackerPointData
import com.garmin.fit.DateTime
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.RecordMesg
import com.google.gson.GsonBuilder
import java.io.File
import kotlin.io.forEachLine

object FitFileConverter {

    private val gson = GsonBuilder().setLenient().create()

    @JvmStatic
    fun convertToFitFile(cacheDir: File?, outFile: File): File? {
        return try {
            cacheDir?.mkdirs()
            // The output name is the input's name plus "-fit", so "run.txt" becomes "run.txt-fit".
            // A null cacheDir leaves the name with no parent directory.
            val destinationFile = File(cacheDir, "${outFile.name}-fit")
            val encode = FileEncoder(destinationFile, Fit.ProtocolVersion.V2_0)
            // The inner finally closes the encoder even when a line fails to parse, and the error
            // still reaches the outer catch.
            try {


            val fileIdMessage = FileIdMesg()
            val manufacturer = 255
            val product = 1
            fileIdMessage.setFieldValue(1, 0, manufacturer, 0xFFFF)
            fileIdMessage.setFieldValue(0, 0, com.garmin.fit.File.ACTIVITY.value, 0xFFFF)
            fileIdMessage.setFieldValue(2, 0, product, 0xFFFF)
            encode.write(fileIdMessage)

            outFile.forEachLine {

                val trackerPoint = it.toTrackerPointData(gson)

                val recordMesg = RecordMesg()
                // Degrees to FIT semicircles
                recordMesg.setFieldValue(0, 0, (trackerPoint.positionLat * 11930465.0).toInt(), 0xFFFF)
                recordMesg.setFieldValue(1, 0, (trackerPoint.positionLong * 11930465.0).toInt(), 0xFFFF)
                recordMesg.setFieldValue(2, 0, trackerPoint.altitude, 0xFFFF)
                recordMesg.setFieldValue(6, 0, trackerPoint.speed, 0xFFFF)
                recordMesg.setFieldValue(253, 0, DateTime(trackerPoint.timestamp).timestamp, 0xFFFF)
                recordMesg.setFieldValue(5, 0, trackerPoint.distance, 0xFFFF)
                // Null steps or accuracy leave those fields unset. Steps pass through Int, and
                // accuracy is cut to a 16-bit Short.
                trackerPoint.steps?.let { (it.toInt()).toLong() }?.let { recordMesg.setFieldValue(19, 0, it, 0xFFFF) }
                trackerPoint.accuracy?.let { recordMesg.setFieldValue(31, 0, it.toInt().toShort(), 0xFFFF) }
                encode.write(recordMesg)
            }

            } finally {
                encode.close()
            }
            destinationFile
        } catch (e: Exception) {
            null
        }
    }
}
