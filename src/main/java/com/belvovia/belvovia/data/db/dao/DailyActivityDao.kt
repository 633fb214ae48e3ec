/*
 * Gives Room access to the daily_activity table: read every row, write a batch that replaces rows
 * with the same key, and prune rows below a time cutoff.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity

@Dao
interface DailyActivityDao {
    @Query("SELECT * FROM daily_activity")
    suspend fun getAll(): List<DailyActivityRecordEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putAll(records: List<DailyActivityRecordEntity>)

    /**
     * Only rows with dateTimeLocal strictly below the cutoff are removed, and rows equal to it are
     * kept.
     */
    @Query("DELETE FROM daily_activity WHERE dateTimeLocal < :expiryMilliseconds")
    suspend fun deleteOld(expiryMilliseconds: Long)
}
