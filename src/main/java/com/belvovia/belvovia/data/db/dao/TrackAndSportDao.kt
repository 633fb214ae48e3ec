/*
 * Caches a TrackAndSportListEntity keyed by id. Writing again with the same id replaces the row
 * instead of failing.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity

@Dao
interface TrackAndSportDao {
    /**
     * A missing id gives null rather than an exception.
     */
    @Query("SELECT * FROM trackAndSportList WHERE id =:statusId")
    suspend fun getTrackAndSportListById(statusId: String): TrackAndSportListEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrackAndSportList(trackAndSportListEntity: TrackAndSportListEntity)
}
