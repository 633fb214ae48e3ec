/*
 * Sets up crash reporting, app language, dependency injection and analytics when the process
 * starts. Firebase is initialized first so that Crashlytics can be fetched and switched on. The
 * base resources are then rewritten to use only the default locale's language. Koin starts with
 * six modules joined into one list, and AppMetrica is activated last with a key read from string
 * resources.
 */
package com.belvovia.belvovia

import android.app.Application
import android.content.res.Configuration
import com.belvovia.belvovia.di.AppModule
import com.belvovia.belvovia.di.DatabaseModule
import com.belvovia.belvovia.di.DomainModule
import com.belvovia.belvovia.di.NetworkModule
import com.belvovia.belvovia.di.RepositoryModule
import com.belvovia.belvovia.di.StorageModule
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yariksoffice.lingver.Lingver
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.plus
import java.util.Locale

class BelvoViaApplication: Application() {

    override fun onCreate() {
        super.onCreate()
        // FirebaseCrashlytics.getInstance() on the next line needs the default FirebaseApp to
        // exist already.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Lingver.init(this)
        val resources = baseContext.resources
        val config = Configuration()
        // Only the language code is kept, so a default locale of ru_RU becomes plain ru, with no
        // country.
        config.locale = Locale(
            Locale.getDefault().language
        )
        resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )

        startKoin {
            // Lets module definitions resolve the Application as their Android context.
            androidContext(this@BelvoViaApplication)
            modules(
                DatabaseModule.module +
                    StorageModule.module +
                    RepositoryModule.module +
                    DomainModule.module +
                    AppModule.module +
                    NetworkModule.module
            )
        }
        // Creating an extended library configuration.
        val metricaConfig = YandexMetricaConfig
            .newConfigBuilder(getString(R.string.appmetrica_api_key))
            .build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(this, metricaConfig)
    }
}
