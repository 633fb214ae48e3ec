/*
 * Registers the domain use cases with Koin so that other layers can get them by type. Each
 * constructor argument is filled by get(), which looks up a definition of that parameter's type
 * elsewhere in the container. Most entries are factories, which build a new instance on every
 * request. GetMyProfileUseCase is declared with single, so every consumer shares one instance.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.domain.usecase.ChangePasswordUseCase
import com.belvovia.belvovia.domain.usecase.GetAchievementsUseCase
import com.belvovia.belvovia.domain.usecase.GetCitiesForCountryUseCase
import com.belvovia.belvovia.domain.usecase.GetClubRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetCompaniesUseCase
import com.belvovia.belvovia.domain.usecase.GetCountriesUseCase
import com.belvovia.belvovia.domain.usecase.GetGlobalRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetMyProfileUseCase
import com.belvovia.belvovia.domain.usecase.GetPersonalDataUseCase
import com.belvovia.belvovia.domain.usecase.GetRegistrationStateUseCase
import com.belvovia.belvovia.domain.usecase.GetTimeZonesUseCase
import com.belvovia.belvovia.domain.usecase.GetTournamentDetailsUseCase2
import com.belvovia.belvovia.domain.usecase.GetTournamentsRatingUseCase
import com.belvovia.belvovia.domain.usecase.GetUserUseCase
import com.belvovia.belvovia.domain.usecase.LikeUseCase
import com.belvovia.belvovia.domain.usecase.LoginUseCase
import com.belvovia.belvovia.domain.usecase.RegistrationUseCase
import com.belvovia.belvovia.domain.usecase.TournamentRegisterUseCase
import com.belvovia.belvovia.domain.usecase.TournamentStatusUseCase
import com.belvovia.belvovia.domain.usecase.TrackEventUseCase
import com.belvovia.belvovia.domain.usecase.UpdateProfileUseCase
import org.koin.dsl.module

/**
 * DI module for domain layer.
 * Defines UseCases.
 */
val usecaseModule = module {

    // Auth UseCases
    factory { LoginUseCase(get(), get()) }
    // Like LoginUseCase, this takes two dependencies, and each get() is matched to its parameter
    // type separately.
    factory { RegistrationUseCase(get(), get()) }
    factory { GetRegistrationStateUseCase(get()) }
    factory { GetPersonalDataUseCase(get()) }
    factory { GetUserUseCase(get()) }
    factory { ChangePasswordUseCase(get()) }

    // Catalog UseCases
    factory { GetCompaniesUseCase(get()) }
    factory { GetTimeZonesUseCase(get()) }
    factory { GetCountriesUseCase(get()) }
    factory { GetCitiesForCountryUseCase(get()) }

    // Profile UseCases
    single { GetMyProfileUseCase(get()) }
    // Declared with factory, unlike GetMyProfileUseCase above, so callers never receive the same
    // instance.
    factory { UpdateProfileUseCase(get()) }
    factory { GetAchievementsUseCase(get()) }

    // Rating UseCases
    factory { GetGlobalRatingUseCase(get()) }
    factory { GetClubRatingUseCase(get()) }
    factory { GetTournamentsRatingUseCase(get()) }

    // Tournament UseCases
    factory { GetTournamentDetailsUseCase2(get()) }
    // Koin resolves these definitions lazily. A dependency type with no registered definition
    // fails only when this use case is first requested, not when the module loads.
    factory { TournamentRegisterUseCase(get()) }
    factory { TournamentStatusUseCase(get()) }

    // Like UseCases
    factory { LikeUseCase(get()) }

    // Tracker UseCases
    factory { TrackEventUseCase(get()) }
}
