/*
 * Fills a Koin Module with one definition per listed type, so the container can later build each
 * type by calling its constructor and resolving every parameter from the same container. The
 * object is a stateless one-argument function: invoke does all the work as a side effect on the
 * module it is given and returns nothing. Koin resolves definitions lazily, when something is
 * looked up, so the order of registration does not constrain dependencies. Every constructor
 * parameter type must still be registered somewhere in the running Koin application, or the lookup
 * fails at runtime rather than at compile time.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.services.TrackerServiceConnection
import com.belvovia.belvovia.domain.usecase.AddTeamUseCase
import com.belvovia.belvovia.domain.usecase.AuthTokenUseCase
import com.belvovia.belvovia.domain.usecase.CreateChatUseCase
import com.belvovia.belvovia.domain.usecase.CommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.belvovia.domain.usecase.CatalogUseCase
import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetCommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetCompaniesUseCase
import com.belvovia.belvovia.domain.usecase.GetConfigUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.domain.usecase.GetFeedUseCase
import com.belvovia.belvovia.domain.usecase.GetLikesUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationTypeDescriptionUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationsUseCase
import com.belvovia.belvovia.domain.usecase.GetOtherUserTracksImportedUseCase
import com.belvovia.belvovia.domain.usecase.ProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetSportCategoriesUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetRegionsUseCase
import com.belvovia.belvovia.domain.usecase.AuthStatusUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.GetTimeZonesUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentUseCase
import com.belvovia.belvovia.domain.usecase.TournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.SearchTournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.GetActivityTypesUseCase
import com.belvovia.belvovia.domain.usecase.GetTracksImportedUseCase
import com.belvovia.belvovia.domain.usecase.UserUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationTypesUseCase
import com.belvovia.belvovia.domain.usecase.RedirectUrlUseCase
import com.belvovia.belvovia.domain.usecase.RegistrationUseCase
import com.belvovia.belvovia.domain.usecase.TracksUseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.domain.usecase.OpenTournamentRegisterUseCase
import com.belvovia.belvovia.domain.usecase.AuthUseCase
import com.belvovia.belvovia.domain.usecase.TrackerUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.domain.usecase.FileUseCase
import com.belvovia.belvovia.domain.usecase.TeamsForTournamentUseCase
import com.belvovia.belvovia.domain.usecase.NotificationUseCase
import com.belvovia.belvovia.domain.usecase.ChatsUseCase
import com.belvovia.belvovia.domain.usecase.TokenUseCase
import com.belvovia.belvovia.domain.usecase.GetChatsUseCase
import com.belvovia.belvovia.domain.usecase.GetCentrifugoTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetMarketUseCase
import com.belvovia.belvovia.domain.usecase.GetAllProductsUseCase
import com.belvovia.belvovia.domain.usecase.BuyProductUseCase
import com.belvovia.belvovia.domain.usecase.GetNewTrainingsUseCase
import com.belvovia.belvovia.domain.usecase.TournamentUseCase
import analytics.AnalyticsInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

// Registers the domain use cases; all are factories except the profile and tracking singletons.
internal object DomainModuleUsecaseLambda : Lambda<Unit>(1), (Module) -> Unit {
    /**
     * Receives the module being built and adds definitions to it. Each type appears exactly once
     * in the body below, so one call registers every entry a single time.
     */
    override fun invoke(module: Module) {
        // The constructor reference decides which constructor Koin calls, and each of its
        // parameters is fetched with the container's get. factoryOf builds a fresh instance on
        // every request, so no state is shared between callers. For example, two screens that
        // inject AuthTokenUseCase receive two separate objects.
        module.factoryOf(::AuthTokenUseCase)
        module.factoryOf(::LoginUseCase)
        module.factoryOf(::GetTournamentsUseCase)
        module.factoryOf(::GetFeedUseCase)
        module.factoryOf(::GetSportsUseCase)
        module.factoryOf(::GetTracksImportedUseCase)
        module.factoryOf(::GetOtherUserTracksImportedUseCase)
        module.factoryOf(::UserUseCase)
        module.factoryOf(::GetRegionsUseCase)
        module.factoryOf(::AuthStatusUseCase)
        module.factoryOf(::RegistrationUseCase)
        // singleOf keeps one instance for the life of the Koin container. It is created on the
        // first request and handed back on every later one, so any state it holds is seen by all
        // consumers. A factory below whose constructor takes GetMyProfileUseCase therefore
        // receives this same shared object, even though the factory itself is rebuilt each time.
        module.singleOf(::GetMyProfileUseCase)
        module.factoryOf(::UpdateProfileUseCase)
        module.factoryOf(::GetCompaniesUseCase)
        module.factoryOf(::GetTimeZonesUseCase)
        module.factoryOf(::ProfileUseCase)
        module.factoryOf(::GetCountriesUseCase)
        module.factoryOf(::GetCitiesForCountryUseCase)
        module.factoryOf(::GetTournamentUseCase)
        module.factoryOf(::GetTournamentTeamsUseCase)
        module.factoryOf(::TournamentTeamsUseCase)
        module.factoryOf(::SearchTournamentTeamsUseCase)
        module.factoryOf(::TournamentRegisterUseCase)
        module.factoryOf(::OpenTournamentRegisterUseCase)
        module.factoryOf(::GetAchievementsUseCase)
        module.factoryOf(::GetProfileUseCase)
        module.factoryOf(::GetSportCategoriesUseCase)
        module.factoryOf(::CatalogUseCase)
        // Token-related use cases such as this one and TokenUseCase are factories like the rest. A
        // new object is built for each injection, and nothing in this module makes two of them
        // share an instance.
        module.factoryOf(::GetServiceTokenUseCase)
        module.factoryOf(::GetCommentsUseCase)
        module.factoryOf(::CommentsUseCase)
        module.factoryOf(::LikeUseCase)
        module.factoryOf(::GetNotificationsUseCase)
        module.factoryOf(::GetNotificationUseCase)
        module.factoryOf(::GetNotificationTypeDescriptionUseCase)
        module.factoryOf(::GetNotificationTypesUseCase)
        module.factoryOf(::GetLikesUseCase)
        module.factoryOf(::RedirectUrlUseCase)
        module.factoryOf(::AddTeamUseCase)
        module.factoryOf(::FileUseCase)
        module.factoryOf(::CreateChatUseCase)
        module.factoryOf(::AuthUseCase)
        module.factoryOf(::TrackerUseCase)
        module.factoryOf(::TracksUseCase)
        module.factoryOf(::GetConfigUseCase)
        module.factoryOf(::GetActivityTypesUseCase)
        module.factoryOf(::TeamsForTournamentUseCase)
        module.factoryOf(::NotificationUseCase)
        module.factoryOf(::ChatsUseCase)
        module.factoryOf(::TokenUseCase)
        module.factoryOf(::GetChatsUseCase)
        module.factoryOf(::GetCentrifugoTokenUseCase)
        module.factoryOf(::GetMarketUseCase)
        module.factoryOf(::GetAllProductsUseCase)
        module.factoryOf(::BuyProductUseCase)
        module.factoryOf(::GetNewTrainingsUseCase)
        module.factoryOf(::TournamentUseCase)
        // This type comes from a package outside the domain use cases but is registered the same
        // way. As a factory, each consumer gets its own instance.
        module.factoryOf(::AnalyticsInteractor)
        // The second singleton here. Its constructor arguments are resolved only once, when it is
        // first built. If one of those arguments is a factory type, such as
        // TrackerServiceConnection below, the singleton keeps the instance it got at creation for
        // its whole life. Any other consumer that asks for the same factory type still receives a
        // new instance on each request.
        module.singleOf(::TrackingDelegate)
        // The delegate's own service connection, resolved like its other constructor arguments.
        module.factoryOf(::TrackerServiceConnection)
    }
}
