/*
 * Caches a TournamentListEntity under an id. Inserting with the same id replaces the earlier row,
 * so each id keeps one list.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.TournamentListEntity

@Dao
interface TournamentDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tournamentList WHERE id =:statusId")
    suspend fun getTournamentListById(statusId: String): TournamentListEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTournamentList(tournamentList: TournamentListEntity)
}
