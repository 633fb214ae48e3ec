package com.belvovia.belvovia.di

import android.content.Context
import android.content.SharedPreferences
import com.belvovia.belvovia.data.local.MediaStorage
import com.belvovia.belvovia.data.local.ObjectsSharedPreferencesStorage
import com.belvovia.belvovia.data.local.RegistrationStorage
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import com.google.gson.Gson
import org.koin.dsl.module

val storageModule = module {
    // One private preferences file, "belvovia.prefs", is created once and shared by the storage,
    // cache and cache manager built below.
    single<SharedPreferences> { get<Context>().getSharedPreferences("belvovia.prefs", Context.MODE_PRIVATE) }
    single { MediaStorage(get<Context>()) }
    single { SharedPreferencesStorage(get<SharedPreferences>()) }
    single { ObjectsSharedPreferencesStorage(get<Gson>(), get<SharedPreferencesStorage>()) }
    single { RegistrationStorage(get<ObjectsSharedPreferencesStorage>()) }
}
