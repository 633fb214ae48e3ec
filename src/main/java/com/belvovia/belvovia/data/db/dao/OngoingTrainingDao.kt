/*
 * Keeps an in-progress training in the ongoing_training table: read it, write it over any row with
 * the same key, or clear the table.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity

@Dao
interface OngoingTrainingDao {
    /**
     * An empty table gives null. If the table has several rows, Room returns the first one.
     */
    @Query("SELECT * FROM ongoing_training")
    suspend fun getTraining(): OngoingTrainingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertTraining(training: OngoingTrainingEntity)

    @Query("DELETE FROM ongoing_training")
    suspend fun deleteTraining()
}
