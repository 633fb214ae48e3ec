/*
 * Room table storing a whole list of tournaments as a single row under a string id.
 */
package com.belvovia.belvovia.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvovia.belvovia.domain.model.Tournament

/**
 * tournamentList is var, so a loaded row can be changed in place before being saved again.
 */
@Entity
data class TournamentListEntity (
    @PrimaryKey
    val id: String,
    var tournamentList: List<Tournament>,
)
