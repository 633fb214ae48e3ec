/*
 * Wraps a tournament list into an entity labelled with whatever the shared mutable status holds
 * when map runs.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Tournament
import com.belvovia.belvovia.data.db.entity.TournamentListEntity

object TournamentListEntityMapper : Mapper<List<Tournament>, TournamentListEntity> {

    var status: String = "REGISTERING"

    override fun map(t: List<Tournament>): TournamentListEntity {
        return TournamentListEntity(status, t)
    }

}
