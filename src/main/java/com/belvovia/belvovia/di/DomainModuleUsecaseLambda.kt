package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.domain.usecase.AddTeamUseCase
import com.belvovia.belvovia.domain.usecase.ChangePasswordUseCase
import com.belvovia.belvovia.domain.usecase.ChatRepoUseCase
import com.belvovia.belvovia.domain.usecase.CommentActionsUseCase
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.belvovia.domain.usecase.GetCatalogUseCase
import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetClubRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetCommentsUseCase
import com.belvovia.belvovia.domain.usecase.GetCompaniesUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.domain.usecase.GetFeedUseCase
import com.belvovia.belvovia.domain.usecase.GetGlobalRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetLikesUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationTypeDescriptionUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationUseCase
import com.belvovia.belvovia.domain.usecase.GetNotificationsUseCase
import com.belvovia.belvovia.domain.usecase.GetOtherUserTracksImportedUseCase
import com.belvovia.belvovia.domain.usecase.GetPersonalDataUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileStatsUseCase
import com.belvovia.belvovia.domain.usecase.GetProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetRegionsUseCase
import com.belvovia.belvovia.domain.usecase.GetRegistrationStateUseCase
import com.belvovia.belvovia.domain.usecase.GetServiceTokenUseCase
import com.belvovia.belvovia.domain.usecase.GetSportsUseCase
import com.belvovia.belvovia.domain.usecase.GetTimeZonesUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentDetailsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamMembersUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamsRegistrationUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentTeamsUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentsUseCase
import com.belvovia.belvovia.domain.usecase.GetTrackUseCase
import com.belvovia.belvovia.domain.usecase.GetTracksImportedUseCase
import com.belvovia.belvovia.domain.usecase.GetUserUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.domain.usecase.MarkNotificationsReadUseCase
import com.belvovia.belvovia.domain.usecase.RedirectUrlUseCase
import com.belvovia.belvovia.domain.usecase.RegistrationUseCase
import com.belvovia.belvovia.domain.usecase.SaveTrackUseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.domain.usecase.TournamentStatusUseCase
import com.belvovia.belvovia.domain.usecase.TrackEventUseCase
import com.belvovia.belvovia.domain.usecase.TrackerUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import com.belvovia.belvovia.domain.usecase.UploadFileUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import u2.a_2

// Registers the domain use cases; all are factories except the profile and tracking singletons.
internal object DomainModuleUsecaseLambda : Lambda<Unit>(1), (Module) -> Unit {
    /**
     * Koin resolves definitions lazily when they are first requested, so the order here does not
     * matter for dependencies. Each constructor parameter is looked up by type at that point, and
     * a missing binding fails then, not during registration. Registering the same type twice
     * either overrides or fails, depending on the Koin override setting.
     */
    override fun invoke(module: Module) {
        // A factory builds a new instance on every injection, so these use cases keep no state
        // between callers.
        module.factoryOf(::ChangePasswordUseCase)
        module.factoryOf(::LoginUseCase)
        module.factoryOf(::GetTournamentsUseCase)
        module.factoryOf(::GetFeedUseCase)
        module.factoryOf(::GetSportsUseCase)
        module.factoryOf(::GetTracksImportedUseCase)
        module.factoryOf(::GetOtherUserTracksImportedUseCase)
        module.factoryOf(::GetUserUseCase)
        module.factoryOf(::GetRegionsUseCase)
        module.factoryOf(::GetRegistrationStateUseCase)
        module.factoryOf(::RegistrationUseCase)
        // A single is created on first request and then shared by every consumer in this Koin
        // container. Any state it holds is therefore seen app-wide. Factories injected into it
        // live as long as it does.
        module.singleOf(::GetMyProfileUseCase)
        module.factoryOf(::UpdateProfileUseCase)
        module.factoryOf(::GetCompaniesUseCase)
        module.factoryOf(::GetTimeZonesUseCase)
        module.factoryOf(::GetPersonalDataUseCase)
        module.factoryOf(::GetCountriesUseCase)
        module.factoryOf(::GetCitiesForCountryUseCase)
        module.factoryOf(::GetTournamentDetailsUseCase)
        module.factoryOf(::GetTournamentTeamsUseCase)
        module.factoryOf(::GetTournamentTeamMembersUseCase)
        module.factoryOf(::GetTournamentTeamsRegistrationUseCase)
        module.factoryOf(::GetTournamentsRatingUseCase)
        module.factoryOf(::TournamentRegisterUseCase)
        module.factoryOf(::TournamentStatusUseCase)
        module.factoryOf(::GetGlobalRatingUseCase)
        module.factoryOf(::GetAchievementsUseCase)
        module.factoryOf(::GetClubRatingUseCase)
        module.factoryOf(::GetProfileUseCase)
        module.factoryOf(::GetProfileStatsUseCase)
        module.factoryOf(::GetCatalogUseCase)
        module.factoryOf(::GetServiceTokenUseCase)
        module.factoryOf(::GetCommentsUseCase)
        module.factoryOf(::CommentActionsUseCase)
        module.factoryOf(::LikeUseCase)
        module.factoryOf(::GetNotificationsUseCase)
        module.factoryOf(::GetNotificationUseCase)
        module.factoryOf(::GetNotificationTypeDescriptionUseCase)
        module.factoryOf(::MarkNotificationsReadUseCase)
        module.factoryOf(::GetLikesUseCase)
        module.factoryOf(::RedirectUrlUseCase)
        module.factoryOf(::AddTeamUseCase)
        module.factoryOf(::UploadFileUseCase)
        module.factoryOf(::ChatRepoUseCase)
        module.factoryOf(::TrackEventUseCase)
        module.factoryOf(::TrackerUseCase)
        module.factoryOf(::SaveTrackUseCase)
        // This is a plain factory like the use cases around it, so each request gets a new
        // instance.
        module.factoryOf(::a_2)
        module.factoryOf(::GetTrackUseCase)
        // This is the second single. Callers share one TrackingDelegate, and it keeps whatever
        // factory-built dependencies it receives for the container's lifetime.
        module.singleOf(::TrackingDelegate)
    }
}
