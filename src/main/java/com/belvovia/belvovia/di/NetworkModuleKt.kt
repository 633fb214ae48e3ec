package com.belvovia.belvovia.di

import android.net.Uri
import api.AuthorizedApi1
import api.AuthorizedApi10
import api.AuthorizedApi11
import api.AuthorizedApi12
import api.AuthorizedApi13
import api.AuthorizedApi14
import api.AuthorizedApi15
import api.AuthorizedApi16
import api.AuthorizedApi17
import api.AuthorizedApi18
import api.AuthorizedApi19
import api.AuthorizedApi2
import api.AuthorizedApi20
import api.AuthorizedApi21
import api.AuthorizedApi3
import api.AuthorizedApi4
import api.AuthorizedApi5
import api.AuthorizedApi6
import api.AuthorizedApi7
import api.AuthorizedApi8
import api.AuthorizedApi9
import api.ElevationApi
import api.MapImageApi
import api.ServiceTokenApi
import api.UnauthorizedApi
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.local.repository.SettingsRepository
import com.belvovia.belvovia.data.network.AuthorizationHeaderInterceptor
import com.belvovia.belvovia.data.network.ConnectTrackerResponseAdapter
import com.belvovia.belvovia.data.network.DateAdapter
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.data.network.FeedDeserializer
import com.belvovia.belvovia.data.network.SetAuthorizationHeaderMode
import com.belvovia.belvovia.data.network.UriDeserializer
import com.belvovia.belvovia.data.network.UriSerializer
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponse
import com.belvovia.belvovia.data.network.model.response.FeedResponse
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        // The DateAdapter registered for java.util.Date is used ahead of the date format set here,
        // so the format only covers date types without their own adapter.
        GsonBuilder()
          .setDateFormat("yyyy-MM-dd HH:mm:ss")
          .registerTypeAdapter(Date::class.java, DateAdapter())
          .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
          .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
          .registerTypeAdapter(Uri::class.java, UriSerializer())
          .registerTypeAdapter(Uri::class.java, UriDeserializer())
          .registerTypeAdapter(FeedResponse::class.java, FeedDeserializer())
          .registerTypeAdapter(ConnectTrackerResponse::class.java, ConnectTrackerResponseAdapter())
          .setPrettyPrinting()
          .setLenient()
          .create()
    }
    // Carries no authorization interceptor, so it is also used for the map image and elevation
    // services.
    single(named("unauthorized_client_qualifier")) {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.addInterceptor(httpLoggingInterceptor)
        val chuckerInterceptor = ChuckerInterceptor.Builder(androidContext())
          .collector(ChuckerCollector(androidContext()))
          .headerNames(emptySet())
          .build()
        builder.addInterceptor(chuckerInterceptor)
        // A value of 0 means no timeout, so only connecting is bounded (10 s here). A stalled
        // read, write or whole call can wait indefinitely.
        builder
          .connectTimeout(10, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    single(named("unauthorized_qualifier")) {
        val builder = Retrofit.Builder()
        // Retrofit requires the base URL to end in "/". Endpoint paths resolve relative to it.
        builder.baseUrl("https://api.app-backend.example/")
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        // Every Retrofit instance shares the single Gson, so the adapters registered above apply
        // to all of these services.
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    single(named("authorized_client_qualifier")) {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        // 10 * 1024 * 1024 = 10 MiB of response cache in the app cache directory; the
        // service-token client points a second Cache at the same directory.
        builder.cache(Cache(androidApplication().cacheDir, 10 * 1024 * 1024))
        val chuckerInterceptor = ChuckerInterceptor.Builder(androidContext())
          .collector(ChuckerCollector(androidContext()))
          .headerNames(emptySet())
          .build()
        builder.addInterceptor(chuckerInterceptor)
        // Interceptors run in the order added. Chucker sees each request before this interceptor
        // handles it, and the logger added below sees it after.
        val authorizationHeaderInterceptor = AuthorizationHeaderInterceptor(
            get<AccountRepository>(), get<SettingsRepository>(), androidContext(), SetAuthorizationHeaderMode.IF_REQUIRED
        )
        builder.addInterceptor(authorizationHeaderInterceptor)
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.addInterceptor(httpLoggingInterceptor)
        // Connecting may take up to 60 s on this client and the service-token client, against 10 s
        // on the unauthorized one.
        builder
          .connectTimeout(60, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    single(named("authorized_qualifier")) {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.app-backend.example/")
        builder.client(get<OkHttpClient>(named("authorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Same cache as the authorized client, but with neither Chucker nor
    // AuthorizationHeaderInterceptor. Only ServiceTokenApi uses it.
    single(named("service_token_client_qualifier")) {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        builder.cache(Cache(androidApplication().cacheDir, 10 * 1024 * 1024))
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.addInterceptor(httpLoggingInterceptor)
        builder
          .connectTimeout(60, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    single(named("service_token_qualifier")) {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.app-backend.example/")
        builder.client(get<OkHttpClient>(named("service_token_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    single(named("here_maps_image_api")) {
        val builder = Retrofit.Builder()
        // The "mia/1.6/" path segment is kept only if endpoint paths in MapImageApi are relative.
        // A leading "/" would resolve against the host root.
        builder.baseUrl("https://image.maps.ls.hereapi.com/mia/1.6/")
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    single(named("elevation_api")) {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.open-elevation.com/")
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Each API interface is created once, lazily, on first injection. The Retrofit qualifier
    // chosen decides which OkHttpClient, and so which interceptors, its calls go through.
    single {
        get<Retrofit>(named("unauthorized_qualifier")).create(UnauthorizedApi::class.java)
    }
    single {
        // Qualifier strings must match the ones defined above exactly, or Koin fails at resolution
        // time.
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi1::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi2::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi3::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi4::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi5::class.java)
    }
    single {
        get<Retrofit>(named("service_token_qualifier")).create(ServiceTokenApi::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi6::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi7::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi8::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi9::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi10::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi11::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi12::class.java)
    }
    single {
        get<Retrofit>(named("here_maps_image_api")).create(MapImageApi::class.java)
    }
    single {
        get<Retrofit>(named("elevation_api")).create(ElevationApi::class.java)
    }

    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi13::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi14::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi15::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi16::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi17::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi18::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi19::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi20::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthorizedApi21::class.java)
    }
}
