/*
 * Immutable record with required id, external and type ids and two start dates, plus optional
 * metrics, texts, rating and feedback, an upload flag and a list of integer file references.
 */
package com.belvovia.belvovia.data.db.entity

data class TrackEntity(
    val id: String,
    val externalId: Int,
    val typeId: Int,
    val startDate: String,
    val startDateLocal: String,
    val startTimeMillis: String?,
    val startDateUser: String?,
    val movingTime: Int?,
    val distance: Int?,
    val elevation: Double?,
    val route: String?,
    val isUploaded: Boolean,
    val name: String?,
    val description: String?,
    val result: String?,
    val steps: Int?,
    val rating: Int?,
    val feedback: String?,
    val files: List<Int>
)
