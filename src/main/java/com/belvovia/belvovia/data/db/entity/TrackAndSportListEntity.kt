/*
 * Room table keeping a full list of TrackAndSport items as one row keyed by a string id.
 */
package com.belvovia.belvovia.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvovia.belvovia.domain.model.TrackAndSport

/**
 * The list is a val here, so changing it means building a new copy of the row.
 */
@Entity
data class TrackAndSportListEntity (
    @PrimaryKey
    val id: String,
    val trackAndSportList: List<TrackAndSport>,
)
