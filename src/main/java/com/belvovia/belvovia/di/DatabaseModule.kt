/*
 * Registers Koin singletons for local storage: one Room database, built on first request, and the
 * DAOs, each taken from that same database instance.
 */
package com.belvovia.belvovia.di

import android.app.Application
import androidx.room.Room
import com.belvovia.belvovia.data.db.AppDatabase
import com.belvovia.belvovia.data.db.dao.DailyActivityDao
import com.belvovia.belvovia.data.db.dao.OngoingTrainingDao
import com.belvovia.belvovia.data.db.dao.SportTypeDao
import com.belvovia.belvovia.data.db.dao.TournamentDao
import com.belvovia.belvovia.data.db.dao.TrackAndSportDao
import com.belvovia.belvovia.data.db.dao.TrackDao
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val databaseModule = module {
    single<AppDatabase> {
        val application: Application = androidApplication()
        // The file name "app db" fixes where data lives on disk, and the destructive fallback
        // drops and recreates tables when the schema version changes without a migration, so
        // stored data is lost then.
        Room.databaseBuilder(application, AppDatabase::class.java, "app db")
            .fallbackToDestructiveMigration()
            .build()
    }
    // Each DAO resolves the single AppDatabase above, so all DAOs share one database.
    single<TrackDao> { get<AppDatabase> (AppDatabase::class).trackDao()}
    single<TournamentDao> { get<AppDatabase> (AppDatabase::class).tournamentListDao()}
    single<TrackAndSportDao> { get<AppDatabase> (AppDatabase::class).trackAndSportListDao()}
    single<OngoingTrainingDao> { get<AppDatabase> (AppDatabase::class).ongoingTrainingDao()}
    single<SportTypeDao> { get<AppDatabase> (AppDatabase::class).sportTypeDao()}
    single<DailyActivityDao> { get<AppDatabase> (AppDatabase::class).dailyActivityDao()}
}
