/*
 * Pairs a file with a meme string for upload; equality and hashing cover both fields.
 */
package com.belvovia.belvovia.data.local.model

import java.io.File

data class UploadFileData(val file: File, val meme: String) {
    fun toFile(): File {
        return file
    }

    // Equality requires the exact same runtime class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadFileData

        if (file != other.file) return false
        if (meme != other.meme) return false

        return true
    }

    /**
     * Combines both field hashes with multiplier 31, matching equals so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = file.hashCode()
        result = 31 * result + meme.hashCode()
        return result
    }
}
