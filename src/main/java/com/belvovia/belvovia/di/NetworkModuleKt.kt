/*
 * Builds the app's networking graph as a Koin module: one shared Gson, three OkHttp clients and
 * five Retrofit instances, each looked up by a string qualifier, plus one singleton per Retrofit
 * service interface. The unauthorized client logs full bodies and has no cache. The authorized
 * client adds a disk cache and SetAuthorizationHeaderInterceptor. The service-token client shares
 * that cache but has neither the authorization interceptor nor Chucker. The HERE map image and
 * elevation Retrofits reuse the unauthorized client against their own hosts. Koin builds each
 * single lazily on first lookup, so a service's client and Retrofit are created when that service
 * is first injected.
 */
package com.belvovia.belvovia.di

import android.net.Uri
import com.belvovia.belvovia.data.network.service.AuthService
import com.belvovia.belvovia.data.network.service.UserService
import com.belvovia.belvovia.data.network.service.TokenService
import com.belvovia.belvovia.data.network.service.ComplaintService
import com.belvovia.belvovia.data.network.service.DailyActivityService
import com.belvovia.belvovia.data.network.service.ActivityService
import com.belvovia.belvovia.data.network.service.FileService
import com.belvovia.belvovia.data.network.service.FriendsService
import com.belvovia.belvovia.data.network.service.CommentsService
import com.belvovia.belvovia.data.network.service.NotificationService
import com.belvovia.belvovia.data.network.service.TournamentTeamsService
import com.belvovia.belvovia.data.network.service.TournamentService
import com.belvovia.belvovia.data.network.service.ChallengesService
import com.belvovia.belvovia.data.network.service.RedirectUrlService
import com.belvovia.belvovia.data.network.service.SportCategoryService
import com.belvovia.belvovia.data.network.service.MarketService
import com.belvovia.belvovia.data.network.service.FitDataService
import com.belvovia.belvovia.data.network.service.ChatService
import com.belvovia.belvovia.data.network.service.FeedService
import com.belvovia.belvovia.data.network.service.TracksService
import com.belvovia.belvovia.data.network.service.CatalogService
import com.belvovia.belvovia.data.network.service.ProfileService
import com.belvovia.belvovia.data.network.service.RatingService
import com.belvovia.belvovia.data.network.service.TrackerService
import com.belvovia.belvovia.data.network.service.LikeService
import com.belvovia.belvovia.data.network.service.ElevationApiService
import com.belvovia.belvovia.data.network.service.HereMapsImageApiService
import com.belvovia.belvovia.data.network.service.TracksApiService
import com.belvovia.belvovia.data.network.service.RefreshTokenService
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.local.repository.RefreshTokenRepository
import com.belvovia.belvovia.data.network.DateDeserializer
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.data.network.FeedDeserializer
import com.belvovia.belvovia.data.network.SetAuthorizationHeaderInterceptor
import com.belvovia.belvovia.data.network.SetAuthorizationHeaderMode
import com.belvovia.belvovia.data.network.TrackerDeserializer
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

// The app API address; the system property belvovia.baseUrl points it elsewhere (e.g. a local server).
private val baseUrl = System.getProperty("belvovia.baseUrl", "https://api.app-backend.example/")

/**
 * Every definition here is a Koin single, so each qualifier yields one instance shared by every
 * lookup. Qualifiers are plain strings, so a misspelled name only fails when Koin resolves it at
 * runtime.
 */
val networkModule = module {
    // Unqualified, so every get<Gson>() below, including all five GsonConverterFactory calls,
    // receives this instance. Lenient mode lets the converters parse JSON that strict mode
    // rejects, and pretty printing indents serialized request bodies. DateTime and Uri each get
    // two registrations, one for each direction.
    single {
        // The DateDeserializer registered for java.util.Date is used ahead of the date format set here,
        // so the format only covers date types without their own adapter.
        GsonBuilder()
          .setDateFormat("yyyy-MM-dd HH:mm:ss")
          .registerTypeAdapter(Date::class.java, DateDeserializer())
          .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
          .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
          .registerTypeAdapter(Uri::class.java, UriSerializer())
          .registerTypeAdapter(Uri::class.java, UriDeserializer())
          .registerTypeAdapter(FeedResponse::class.java, FeedDeserializer())
          .registerTypeAdapter(ConnectTrackerResponse::class.java, TrackerDeserializer())
          .setPrettyPrinting()
          .setLenient()
          .create()
    }
    // Client with no cache and no authorization interceptor. The unauthorized app Retrofit and the
    // HERE map image and elevation Retrofits all share it.
    single(named("unauthorized_client_qualifier")) {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        // BODY level writes headers and full request and response bodies to the log for every call
        // through this client.
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.addInterceptor(httpLoggingInterceptor)
        // Application interceptors run in the order they are added, so the logger sees each
        // request before Chucker. The empty redaction set leaves every header readable in
        // Chucker's records.
        val chuckerInterceptor = ChuckerInterceptor.Builder(androidContext())
          .collector(ChuckerCollector(androidContext()))
          .redactHeaders(emptySet<String>())
          .build()
        builder.addInterceptor(chuckerInterceptor)
        // In OkHttp a timeout of 0 means no limit, so only connecting is bounded, at 10 seconds
        // here. A slow read, write or whole call never times out.
        builder
          .connectTimeout(10, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    // Retrofit for app API calls made without the authorization interceptor; only
    // RefreshTokenService below is created from it.
    single(named("unauthorized_qualifier")) {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Client behind most app services. It holds the response cache, runs
    // SetAuthorizationHeaderInterceptor in IF_REQUIRED mode, and logs only at BASIC level.
    single(named("authorized_client_qualifier")) {
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        // 10 * 1024 * 1024 = 10 MiB of response cache in the app cache directory; the
        // service-token client reuses this same Cache instance.
        builder.cache(Cache(androidApplication().cacheDir, 10 * 1024 * 1024))
        // Interceptor order on this client is Chucker, then the authorization interceptor, then
        // the logger, each seeing the request as left by the ones before it.
        val chuckerInterceptor = ChuckerInterceptor.Builder(androidContext())
          .collector(ChuckerCollector(androidContext()))
          .redactHeaders(emptySet<String>())
          .build()
        builder.addInterceptor(chuckerInterceptor)
        // Resolving this client also makes Koin resolve AccountRepository and
        // RefreshTokenRepository, which the interceptor receives together with the app context.
        val authorizationHeaderInterceptor = SetAuthorizationHeaderInterceptor(
            get<AccountRepository>(), get<RefreshTokenRepository>(), androidContext(), SetAuthorizationHeaderMode.IF_REQUIRED
        )
        builder.addInterceptor(authorizationHeaderInterceptor)
        // Added last, so its BASIC lines (method, URL, status, timing and size) describe each
        // request after Chucker and the authorization interceptor have run.
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(httpLoggingInterceptor)
        // The connect timeout is 60 seconds here, against 10 for the unauthorized client; read,
        // write and call limits are again 0, meaning unlimited.
        builder
          .connectTimeout(60, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    single(named("authorized_qualifier")) {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(get<OkHttpClient>(named("authorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Same cache as the authorized client, but with neither Chucker nor
    // SetAuthorizationHeaderInterceptor. Only TracksApiService uses it.
    single(named("service_token_client_qualifier")) {
        // Taking the cache from the authorized client forces Koin to build that client first,
        // along with its repositories. Reusing one Cache object keeps a single owner for the one
        // cache directory.
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        builder.cache(get<OkHttpClient>(named("authorized_client_qualifier")).cache)
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(httpLoggingInterceptor)
        builder
          .connectTimeout(60, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .writeTimeout(0, TimeUnit.SECONDS)
          .callTimeout(0, TimeUnit.SECONDS)
        return@single builder.build()
    }
    // Serves both TracksApiService and ChatService below.
    single(named("service_token_qualifier")) {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(get<OkHttpClient>(named("service_token_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // The base URL carries a path, so it must end in a slash. Retrofit rejects it otherwise, and
    // relative endpoint paths resolve after mia/1.6/.
    single(named("here_maps_image_api")) {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://image.maps.ls.hereapi.com/mia/1.6/")
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Third-party elevation host reached through the unauthorized client. Its traffic therefore
    // gets BODY logging and Chucker capture, but no authorization interceptor or cache.
    single(named("elevation_api")) {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.open-elevation.com/")
        builder.client(get<OkHttpClient>(named("unauthorized_client_qualifier")))
        builder.addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        builder.build()
    }

    // Built from the unauthorized Retrofit, so its calls go through neither
    // SetAuthorizationHeaderInterceptor nor the response cache.
    single {
        get<Retrofit>(named("unauthorized_qualifier")).create(RefreshTokenService::class.java)
    }
    // Each service single asks Koin for the named Retrofit and lets Retrofit build a proxy that
    // implements the interface. The binding is keyed by interface type alone, with no qualifier.
    single {
        get<Retrofit>(named("authorized_qualifier")).create(AuthService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(TournamentService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(FeedService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(TracksService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(CatalogService::class.java)
    }
    // Goes through the service-token Retrofit: it shares the authorized client's cache but skips
    // its authorization interceptor and Chucker.
    single {
        get<Retrofit>(named("service_token_qualifier")).create(TracksApiService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(ProfileService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(RatingService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(TrackerService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(LikeService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(UserService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(TokenService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(ComplaintService::class.java)
    }
    // The two third-party services select their Retrofit by qualifier; both end up on the shared
    // unauthorized client.
    single {
        get<Retrofit>(named("here_maps_image_api")).create(HereMapsImageApiService::class.java)
    }
    single {
        get<Retrofit>(named("elevation_api")).create(ElevationApiService::class.java)
    }

    // From here on every service uses the authorized Retrofit except ChatService at the end.
    single {
        get<Retrofit>(named("authorized_qualifier")).create(DailyActivityService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(ActivityService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(FileService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(FriendsService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(CommentsService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(NotificationService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(TournamentTeamsService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(ChallengesService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(RedirectUrlService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(SportCategoryService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(MarketService::class.java)
    }
    single {
        get<Retrofit>(named("authorized_qualifier")).create(FitDataService::class.java)
    }
    // Like TracksApiService, uses the service-token Retrofit, so chat calls share the authorized
    // client's cache without its authorization interceptor.
    single {
        get<Retrofit>(named("service_token_qualifier")).create(ChatService::class.java)
    }
}
