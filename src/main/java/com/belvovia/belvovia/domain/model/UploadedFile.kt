/*
 * A file's server id and url, with a flag saying whether its upload has finished.
 */
package com.belvovia.belvovia.domain.model

data class UploadedFile(
    val id: Int?,
    val url: String?,
    val isUploaded: Boolean,
)
