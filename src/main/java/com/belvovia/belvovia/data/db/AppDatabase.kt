/*
 * Declares the Room database: six entity tables, three type converters and one DAO accessor for
 * each of six DAOs. Room generates the concrete class and the DAO implementations from these
 * abstract declarations.
 */
package com.belvovia.belvovia.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.belvovia.belvovia.data.db.converter.SportConverter
import com.belvovia.belvovia.data.db.converter.TournamentListConverter
import com.belvovia.belvovia.data.db.converter.TrackAndSportListConverter
import com.belvovia.belvovia.data.db.dao.DailyActivityDao
import com.belvovia.belvovia.data.db.dao.OngoingTrainingDao
import com.belvovia.belvovia.data.db.dao.SportTypeDao
import com.belvovia.belvovia.data.db.dao.TournamentDao
import com.belvovia.belvovia.data.db.dao.TrackAndSportDao
import com.belvovia.belvovia.data.db.dao.TrackDao
import com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity
import com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity
import com.belvovia.belvovia.data.db.entity.SportTypeEntity
import com.belvovia.belvovia.data.db.entity.TournamentListEntity
import com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity
import com.belvovia.belvovia.data.db.entity.TrackEntity

/**
 * Changing any entity's columns requires raising version above 35 and giving Room a migration or a
 * destructive fallback where the database is built. Otherwise opening an older on-disk database
 * fails.
 */
@Database(
    entities = [
        TrackEntity::class,
        TournamentListEntity::class,
        TrackAndSportListEntity::class,
        OngoingTrainingEntity::class,
        SportTypeEntity::class,
        DailyActivityRecordEntity::class
    ],
    version = 35
)
/**
 * These converters apply to every entity and DAO here, so fields of types Room cannot store
 * natively are saved through them.
 */
@TypeConverters(SportConverter::class, TournamentListConverter::class, TrackAndSportListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room supplies the implementation; each accessor returns a DAO bound to this database
     * instance.
     */
    abstract fun trackDao(): TrackDao

    abstract fun tournamentListDao(): TournamentDao

    abstract fun trackAndSportListDao(): TrackAndSportDao

    abstract fun ongoingTrainingDao(): OngoingTrainingDao

    abstract fun sportTypeDao(): SportTypeDao

    abstract fun dailyActivityDao(): DailyActivityDao
}
