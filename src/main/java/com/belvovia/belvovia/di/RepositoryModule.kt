/*
 * Registers the app's repositories in a Koin dependency graph so other classes can obtain them by
 * type. Each `get()` asks Koin for an instance of the constructor parameter's type, so every
 * dependency, such as `SharedPreferencesStorage` or `AppDatabase`, must have a definition in some
 * loaded module, or resolution throws at the time the repository is first created. Definitions
 * marked `single` yield one shared instance per Koin container, while those marked `factory` yield
 * a fresh instance on each request.
 */
package com.belvovia.belvovia.di

import android.accounts.AccountManager
import android.content.Context
import com.belvovia.belvovia.data.db.AppDatabase
import com.belvovia.belvovia.data.local.repository.AccountRepository
import com.belvovia.belvovia.data.local.repository.TrackingRepository
import com.belvovia.belvovia.data.network.repository.ActivityRepository
import com.belvovia.belvovia.data.network.repository.AuthRepository
import com.belvovia.belvovia.data.network.repository.CatalogRepository
import com.belvovia.belvovia.data.network.repository.ChallengesRepository
import com.belvovia.belvovia.data.network.repository.CommentsRepository
import com.belvovia.belvovia.data.network.repository.ElevationApiRepository
import com.belvovia.belvovia.data.network.repository.FeedRepository
import com.belvovia.belvovia.data.network.repository.FileRepository
import com.belvovia.belvovia.data.network.repository.FriendsRepository
import com.belvovia.belvovia.data.network.repository.LikeRepository
import com.belvovia.belvovia.data.network.repository.NotificationRepository
import com.belvovia.belvovia.data.network.repository.ProfileRepository
import com.belvovia.belvovia.data.network.repository.RatingRepository
import com.belvovia.belvovia.data.network.repository.RedirectUrlRepository
import com.belvovia.belvovia.data.network.repository.SportCategoryRepository
import com.belvovia.belvovia.data.network.repository.TokenRepository
import com.belvovia.belvovia.data.network.repository.TournamentRepository
import com.belvovia.belvovia.data.network.repository.TournamentTeamsRepository
import com.belvovia.belvovia.data.network.repository.TrackerRepository
import com.belvovia.belvovia.data.network.repository.TracksRepository
import com.belvovia.belvovia.data.network.repository.DailyActivityRepository
import com.belvovia.belvovia.data.network.repository.AnalyticsRepository
import com.belvovia.belvovia.data.network.repository.ComplaintRepository
import com.belvovia.belvovia.data.network.repository.UserRepository
import com.belvovia.belvovia.data.network.repository.ChatsRepository
import com.belvovia.belvovia.data.network.repository.MarketRepository
import com.belvovia.belvovia.data.network.repository.FitDataRepository
import com.belvovia.belvovia.data.local.repository.OngoingTrainingRepository
import com.belvovia.belvovia.data.local.repository.RefreshTokenRepository
import com.belvovia.belvovia.data.local.SharedPreferencesStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Lookups run only when an instance is requested, so the order of definitions here does not matter
 * for resolution.
 */
val repositoryModule = module {
    // `androidContext()` works only if Koin was started with an Android context; the system
    // service is cast to `AccountManager`, and the explicit type arguments pin down which
    // definitions `get` resolves.
    single { AccountRepository(androidContext().getSystemService(Context.ACCOUNT_SERVICE) as AccountManager, get<SharedPreferencesStorage>(), get<AppDatabase>()) }
    // An untyped `get()` infers the wanted type from the constructor parameter in that position.
    single { RefreshTokenRepository(get()) }
    single { ComplaintRepository(get()) }
    single { AuthRepository(get()) }
    single { TournamentRepository(get(), get()) }
    single { FeedRepository(get()) }
    // Four dependencies are resolved positionally, one per constructor parameter, each by its
    // declared type.
    single { TracksRepository(get(), get(), get(), get()) }
    single { CatalogRepository(get()) }
    single { ProfileRepository(get()) }
    single { RatingRepository(get()) }
    single { TrackerRepository(get()) }
    single { LikeRepository(get()) }
    single { UserRepository(get()) }
    single { TokenRepository(get()) }
    single { TrackingRepository(get<SharedPreferencesStorage>()) }
    single { DailyActivityRepository(get()) }
    single { ElevationApiRepository(get(), get()) }
    // From here most entries are factories, so state held inside these repositories is not shared
    // between the classes that inject them.
    factory { ActivityRepository(get()) }
    factory { FileRepository(get(), get<SharedPreferencesStorage>()) }
    factory { FriendsRepository(get()) }
    factory { CommentsRepository(get()) }
    factory { NotificationRepository(get()) }
    factory { TournamentTeamsRepository(get()) }
    factory { ChallengesRepository(get()) }
    // This one stays a `single` amid factories, so all users share one instance.
    single { RedirectUrlRepository(get()) }
    // It takes no constructor arguments, so nothing is resolved from the graph.
    factory { AnalyticsRepository() }
    factory { OngoingTrainingRepository(get()) }
    factory { SportCategoryRepository(get()) }
    factory { ChatsRepository(get()) }
    factory { MarketRepository(get()) }
    factory { FitDataRepository(get(), get()) }
  }
