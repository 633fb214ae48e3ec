/*
 * Room table mapping an integer id to one Sport value per row.
 */
package com.belvovia.belvovia.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvovia.belvovia.domain.model.Sport

@Entity
data class SportTypeEntity(
    @PrimaryKey
    val id: Int,
    val type: Sport,
)
