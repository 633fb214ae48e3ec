package compression

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Scales an image down to at most MAX_SIDE pixels on its longer side and saves it as JPEG next to
 * the source; null when the file can't be decoded.
 */
object Compressor {
    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    fun compress(file: File): File? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) sampleSize *= 2
        val decoded = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        val longer = maxOf(decoded.width, decoded.height)
        val bitmap = if (longer > MAX_SIDE) {
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * MAX_SIDE / longer).coerceAtLeast(1),
                (decoded.height * MAX_SIDE / longer).coerceAtLeast(1),
                true
            ).also { if (it !== decoded) decoded.recycle() }
        } else decoded
        val result = File(file.parentFile, "compressed_${file.nameWithoutExtension}.jpg")
        FileOutputStream(result).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return result
    }
}
