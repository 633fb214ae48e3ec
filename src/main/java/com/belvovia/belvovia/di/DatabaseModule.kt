package com.belvovia.belvovia.di

import android.app.Application
import androidx.room.Room
import com.belvovia.belvovia.data.db.AppDatabase
import dao.EntryDao
import dao.EventDao
import dao.HistoryDao
import dao.ItemDao
import dao.NoteDao
import dao.RecordDao
import dao.SettingDao
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val databaseModule = module {
    // One database instance serves the whole app.
    single<AppDatabase> {
        val application: Application = androidApplication()
        // When the schema version changes without a matching migration, Room drops and recreates
        // the tables, so stored data is lost.
        Room.databaseBuilder(application, AppDatabase::class.java, "app db")
            .fallbackToDestructiveMigration()
            .build()
    }
    // Each DAO is taken from that single database.
    single<RecordDao> { get<AppDatabase> (AppDatabase::class).recordDao()}
    single<EntryDao> { get<AppDatabase> (AppDatabase::class).entryDao()}
    single<ItemDao> { get<AppDatabase> (AppDatabase::class).itemDao()}
    single<EventDao> { get<AppDatabase> (AppDatabase::class).eventDao()}
    single<NoteDao> { get<AppDatabase> (AppDatabase::class).noteDao()}
    single<SettingDao> { get<AppDatabase> (AppDatabase::class).settingDao()}
    single<HistoryDao> { get<AppDatabase> (AppDatabase::class).historyDao()}
}
