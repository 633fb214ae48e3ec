/*
 * Gives Room access to the track table, where a track can be found by id, by its start_time text
 * or by an external_id integer. Upload status and external id can be updated through either id or
 * start time. A plain insert uses Room's default abort strategy, so a conflicting key throws
 * instead of replacing.
 */
package com.belvovia.belvovia.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.belvovia.belvovia.data.db.entity.TrackEntity

@Dao
interface TrackDao {
    @Query("SELECT * FROM track")
    suspend fun getAll(): List<TrackEntity>

    @Query("SELECT * FROM track WHERE id =:id")
    suspend fun findById(id: String): TrackEntity?

    @Query("SELECT * FROM track WHERE start_time =:time")
    suspend fun findByStartTime(time: String): TrackEntity?

    @Query("SELECT * FROM track WHERE external_id =:id")
    suspend fun findByExternalId(id: Int): TrackEntity?

    @Insert
    suspend fun insert(track: TrackEntity)

    /**
     * Matches the row by the entity's primary key only, and other fields of the argument are
     * ignored.
     */
    @Delete
    suspend fun delete(track: TrackEntity)

    /**
     * Start times are compared as exact text, so a differently formatted time string matches
     * nothing and deletes nothing.
     */
    @Query("DELETE FROM track WHERE start_time =:time")
    suspend fun deleteByStartTime(time: String)

    @Query("DELETE FROM track WHERE external_id =:id")
    suspend fun deleteByExternalId(id: Int)

    /**
     * Updates only the row with this id. An unknown id changes nothing and raises no error.
     */
    @Query("UPDATE track SET is_uploaded =:isUploaded WHERE id =:id")
    suspend fun setTrackUploaded(id: String, isUploaded: Boolean)

    @Query("UPDATE track SET is_uploaded =:isUploaded WHERE start_time =:time")
    suspend fun setTrackUploadedByStartTime(time: String, isUploaded: Boolean)

    @Query("UPDATE track SET external_id =:externalId WHERE id =:id")
    suspend fun setTrackExternalId(id: String, externalId: Int)

    /**
     * Sets the external id on every row with this start time. When none match, nothing changes.
     */
    @Query("UPDATE track SET external_id =:id WHERE start_time =:time")
    suspend fun setTrackExternalIdByStartTime(time: String, id: Int)
}
