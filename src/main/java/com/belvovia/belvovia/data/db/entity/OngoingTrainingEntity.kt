/*
 * Room table that keeps the running state of a training in progress: elapsed time, distance,
 * elevation, steps, the chosen sport and its segment number.
 */
package com.belvovia.belvovia.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvovia.belvovia.domain.model.Sport

@Entity
data class OngoingTrainingEntity (
    @PrimaryKey
    val id: Long,
    val lastSyncTime: Long,
    val trackStartTimeInMilliseconds: Long,
    val trackTimeInMilliseconds: Long,
    val trackDistanceInMeters: Double,
    val trackElevationInMeters: Double,
    val trackStepsCount: Int,
    val selectedSport: Sport,
    val segmentNumber: Int,
)
