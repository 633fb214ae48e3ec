/*
 * Reads and writes all sport_type rows, and a batch insert replaces any existing rows with
 * conflicting keys.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.SportTypeEntity

@Dao
interface SportTypeDao {
    @Query("SELECT * FROM sport_type")
    suspend fun getAll(): List<SportTypeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putAll(sports: List<SportTypeEntity>)
}
