/*
 * Tells the Koin container how to build each screen's ViewModel. Each entry is a viewModel
 * definition whose lambda calls one constructor: plain get() fills an argument by the type the
 * compiler infers from other registered definitions, and params supplies values the caller hands
 * over at lookup. A lambda runs only when Android's ViewModelProvider has no cached instance for
 * the requesting owner. So a missing dependency shows up as a runtime failure the first time that
 * screen asks for its ViewModel, not at startup. The module must be loaded into Koin before any
 * such lookup.
 */
package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.auth.SignInViewModel
import com.belvovia.belvovia.ui.MainActivityViewModel
import com.belvovia.belvovia.ui.challenges_step.team_progress.indicators.model.TeamProgressIndicatorsVM
import com.belvovia.belvovia.ui.challenges_step.team_progress.model.TeamProgressViewModel
import com.belvovia.belvovia.ui.challenges_step.team_progress.stats.model.TeamProgressStatsVM
import com.belvovia.belvovia.ui.chat.ChatViewModel
import com.belvovia.belvovia.ui.chat.list.ChatsListViewModel
import com.belvovia.belvovia.ui.chat.search.UserSearchViewModel
import com.belvovia.belvovia.ui.market.bonuses.model.MarketBonusesVM
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsVM
import com.belvovia.belvovia.ui.market.orders.model.MarketOrdersVM
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsVM
import com.belvovia.belvovia.ui.market.code.model.MarketCodeViewModel
import com.belvovia.belvovia.ui.market.products.model.MarketProductsVM
import com.belvovia.belvovia.ui.me_plus.daily_goal.DailyGoalViewModel
import com.belvovia.belvovia.ui.menu.MenuViewModel
import com.belvovia.belvovia.ui.rating.nominations.model.RatingNominationsVM
import com.belvovia.belvovia.ui.rating.steps.model.RatingStepsVM
import com.belvovia.belvovia.ui.rating.summary.model.RatingSummaryVM
import com.belvovia.belvovia.ui.settings.otp.SettingsDeleteProfileOtpVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.ConnectGFViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.ParticipationVariantVM
import com.belvovia.belvovia.ui.tracker.selfie.SelfieViewModel
import com.belvovia.belvovia.ui.trainings_new.map.model.FullMapViewModel
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsVM
import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListViewModel
import app.lifecycle.observer.TrainingsListViewModel
import com.belvovia.belvovia.ui.trainings_new.manual.model.NewManualTrainingViewModel
import com.belvovia.belvovia.ui.comments.CommentsViewModel
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsViewModel
import com.belvovia.belvovia.ui.common.select_city.SelectCityViewModel
import com.belvovia.belvovia.ui.filter.FiltersViewModel
import com.belvovia.belvovia.ui.friends.FriendsViewModel
import com.belvovia.belvovia.ui.manual_training.ManualTrainingViewModel
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.me_plus.post.CreatePostViewModel
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsViewModel
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsNavigationViewModel
import com.belvovia.belvovia.ui.notification.NotificationsViewModel
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.parent.MainFragmentViewModel
import com.belvovia.belvovia.ui.profile.ProfileSharedViewModel
import com.belvovia.belvovia.ui.profile.ProfileViewModel
import com.belvovia.belvovia.ui.profile.achievments.AchievementsViewModel
import com.belvovia.belvovia.ui.rating.RatingSharedViewModel
import com.belvovia.belvovia.ui.rating.rating.model.RatingViewModel
import com.belvovia.belvovia.ui.rating.team.model.RatingTeamVM
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.belvovia.ui.registration.connect_tournament.RegistrationTournamentViewModel
import com.belvovia.belvovia.ui.registration.credentials.RegistrationCredentialsViewModel
import com.belvovia.belvovia.ui.registration.otp.RegistrationOtpViewModel
import com.belvovia.belvovia.ui.registration.profile.RegistrationProfileViewModel
import com.belvovia.belvovia.ui.reset_password.ResetPasswordViewModel
import com.belvovia.belvovia.ui.reset_password.otp.ResetPasswordOtpViewModel
import com.belvovia.belvovia.ui.settings.SettingsViewModel
import com.belvovia.belvovia.ui.settings.address.AddressViewModel
import com.belvovia.belvovia.ui.settings.changepassword.ChangePasswordViewModel
import com.belvovia.belvovia.ui.settings.geolocation.GeoLocationViewModel
import com.belvovia.belvovia.ui.settings.personaldata.PersonalDataViewModel
import com.belvovia.belvovia.ui.settings.phone.PhoneViewModel
import com.belvovia.belvovia.ui.settings.search.SettingsSearchViewModel
import com.belvovia.belvovia.ui.settings.security.SecurityViewModel
import com.belvovia.belvovia.ui.tournaments.TournamentEventViewModel
import com.belvovia.belvovia.ui.tournaments.challenges.ChallengesViewModel
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterCodeVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterDataVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.SportCategoryViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.AddTeamVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentTeamsVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.teamMembers.TournamentTeamMembersVM
import com.belvovia.belvovia.ui.tournaments.tournaments.TournamentsListViewModel
import com.belvovia.belvovia.ui.tournaments.tournaments.details.TournamentDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.SelectTrackerViewModel
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegistrationBottomSheetVM
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.tracker.body_params.BodyParamsViewModel
import com.belvovia.belvovia.ui.training.TrainingViewModel
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsViewModel
import com.belvovia.belvovia.ui.web.WebViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * appModule is one top-level value whose body only registers definitions. Each definition is keyed
 * by the constructed class with no qualifier name, so a lookup asks for a ViewModel by its type
 * alone.
 */
val appModule = module {

                // With no constructor arguments, the instance holds only its own state. Two
                // screens see the same TournamentEventViewModel only if both request it from one
                // ViewModelStoreOwner, such as the hosting activity; otherwise each owner gets a
                // fresh object.
                viewModel {
                    // Each constructor argument comes from get() for a registered type, or from
                    // the parameters passed at lookup.
                    TournamentEventViewModel()
                }

                viewModel {
                    MyTrainingsNavigationViewModel()
                }

                // The nine get() calls must line up with MePlusViewModel's constructor. The
                // compiler checks their count and infers each type, but whether a definition
                // exists for each type is checked only when this lambda first runs.
                viewModel {
                    MePlusViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
                }

                // Positional parameters: params[0] to params[2] are cast to the first three
                // constructor parameter types. The caller must pass exactly those values in that
                // order, for example parametersOf(a, b, c); a missing or wrongly typed value fails
                // only when the ViewModel is created. The last two arguments come from the
                // container.
                viewModel { params ->
                    RatingViewModel(params[0], params[1], params[2], get(), get())
                }

                // The provider caches the instance per owner. Parameters passed on a later lookup
                // from the same owner never reach this lambda: the instance built with the first
                // pair of values is returned.
                viewModel { params ->
                    RatingTeamVM(params[0], params[1], get(), get())
                }

                viewModel {
                    SignInViewModel(get(), get())
                }

                // params.get() finds the fourth argument by its type among the caller's values
                // rather than by position, so the caller must include a value of that type. The
                // first three arguments come from the container.
                viewModel { params ->
                    TournamentsListViewModel(get(), get(), get(), params.get())
                }

                viewModel {
                    TournamentDescriptionViewModel(get(), get(), get(), get(), get())
                }

                viewModel {
                    MyTrainingsViewModel(get(), get(), get(), get(), get())
                }

                // Adding a constructor parameter to TrainingViewModel means adding one more get()
                // here. Its type must also be registered in some loaded module, or creation fails
                // when the training screen opens.
                viewModel {
                    TrainingViewModel(get(), get(), get(), get(), get(), get(), get(), get())
                }

                viewModel {
                    TournamentRegistrationBottomSheetVM(get())
                }

                // This is an ordinary per-owner definition. Fragments share one instance only when
                // they request it through a common owner such as the activity; requesting it from
                // each fragment itself gives each fragment its own copy.
                viewModel {
                    MainFragmentSharedViewModel(get(), get())
                }

                // All five SettingsViewModel dependencies are resolved fresh from the container
                // each time a new owner needs an instance. Whether they are singletons depends on
                // how their own definitions are declared.
                viewModel {
                    SettingsViewModel(get(), get(), get(), get(), get())
                }

                viewModel {
                    PersonalDataViewModel(get(), get())
                }

                viewModel {
                    ProfileViewModel(get(), get(), get(), get())
                }

                viewModel {
                    AchievementsViewModel(get(), get())
                }

                // SettingsSearchViewModel takes five container values and no caller parameters. It
                // can be requested without parametersOf, and any values passed are ignored.
                viewModel {
                    SettingsSearchViewModel(get(), get(), get(), get(), get())
                }

                viewModel {
                    PhoneViewModel(get(), get())
                }

                viewModel {
                    GeoLocationViewModel(get())
                }

                viewModel {
                    AddressViewModel(get())
                }

                viewModel {
                    ProfileSharedViewModel()
                }

                viewModel {
                    ChangePasswordViewModel(get())
                }

                viewModel {
                    SecurityViewModel(get(), get(), get())
                }

                // Built with no arguments, like ProfileSharedViewModel. Its creation cannot fail
                // on dependency resolution, and any state shared between rating screens lives only
                // in whichever owner first created it.
                viewModel {
                    RatingSharedViewModel()
                }

                viewModel {
                    MainFragmentViewModel(get(), get(), get(), get(), get())
                }

                // TrackerViewModel resolves eight arguments in one call. If any of the eight types
                // lacks a definition, none of the object is built and the lookup fails as a whole.
                viewModel {
                    TrackerViewModel(get(), get(), get(), get(), get(), get(), get(), get())
                }

                viewModel {
                    FiltersViewModel(get(), get(), get(), get())
                }

                viewModel {
                    SelectTrackerViewModel(get())
                }

                viewModel {
                    ManualTrainingViewModel(get(), get(), get())
                }

                viewModel {
                    FriendsViewModel(get())
                }

                viewModel {
                    CommentsViewModel(get(), get(), get(), get())
                }

                viewModel {
                    RegistrationViewModel(get(), get(), get(), get())
                }

                viewModel {
                    ResetPasswordViewModel(get())
                }

                viewModel {
                    ResetPasswordOtpViewModel(get())
                }

                // RegistrationCredentialsViewModel and RegistrationProfileViewModel take nothing
                // from the container or the caller. Their lambdas only need the classes to keep
                // public no-argument constructors.
                viewModel {
                    RegistrationCredentialsViewModel()
                }

                viewModel {
                    RegistrationOtpViewModel(get())
                }

                viewModel {
                    RegistrationProfileViewModel()
                }

                viewModel {
                    RegistrationTournamentViewModel(get(), get(), get())
                }

                // TrainingAnalyticsViewModel's three arguments are matched to constructor
                // parameters purely by type. Two parameters of the same type would both receive
                // the one registered definition for that type.
                viewModel {
                    TrainingAnalyticsViewModel(get(), get(), get())
                }

                viewModel {
                    WebViewModel()
                }

                // NotificationsViewModel reads no caller parameters. A screen can obtain it with a
                // plain lookup by type.
                viewModel {
                    NotificationsViewModel(get(), get(), get(), get())
                }

                viewModel {
                    AddTeamVM(get(), get(), get(), get())
                }

                viewModel {
                    TournamentTeamMembersVM(get(), get())
                }

                viewModel {
                    TournamentTeamsVM(get(), get(), get())
                }

                viewModel {
                    TournamentEnterCodeVM(get(), get())
                }

                viewModel {
                    SportCategoryViewModel()
                }

                viewModel {
                    TournamentEnterDataVM(get(), get(), get(), get())
                }

                // ChallengesViewModel and ChallengeDescriptionViewModel each take three container
                // values. They are separate definitions, so requesting one never creates the
                // other.
                viewModel {
                    ChallengesViewModel(get(), get(), get())
                }

                viewModel {
                    ChallengeDescriptionViewModel(get(), get(), get())
                }

                viewModel {
                    SelectCityViewModel(get(), get(), get())
                }

                viewModel {
                    LikesAuthorsViewModel(get())
                }

                viewModel {
                    TournamentRegisterVM(get())
                }

                viewModel {
                    BodyParamsViewModel(get(), get())
                }

                viewModel {
                    CreatePostViewModel(get(), get())
                }
                viewModel {
                    MainActivityViewModel(get(), get())
                }

                viewModel {
                    MenuViewModel(get())
                }

                viewModel {
                    DailyGoalViewModel(get())
                }

                // ChatViewModel and ChatsListViewModel are independent definitions. Data flows
                // between them only through the dependencies they both receive from the container,
                // not through this module.
                viewModel {
                    ChatViewModel(get(), get(), get(), get())
                }

                viewModel {
                    ChatsListViewModel(get(), get(), get(), get(), get())
                }

                viewModel {
                    UserSearchViewModel(get(), get(), get())
                }

                // MarketBonusesVM, MarketOrdersVM and MarketProductsVM are created on demand per
                // owner. Opening one market screen does not build the others.
                viewModel {
                    MarketBonusesVM(get(), get())
                }

                viewModel {
                    MarketOrdersVM(get())
                }

                viewModel {
                    MarketProductsVM(get(), get(), get())
                }

                viewModel {
                    ProductDetailsVM(get(), get())
                }

                viewModel {
                    MarketOrderDetailsVM()
                }

                // MarketCodeViewModel's only argument is taken by type from the caller's
                // parameters. A lookup that passes no parameters has nothing to resolve it from
                // and fails when the ViewModel is created.
                viewModel { params ->
                    MarketCodeViewModel(params.get())
                }

                viewModel {
                    FullMapViewModel(get())
                }

                // The first argument comes from the caller's parameters by type; the other eight
                // come from the container. Because params.get() searches only the passed values,
                // the caller must supply that first value even if the same type is also registered
                // elsewhere.
                viewModel { params ->
                    NewTrainingDetailsVM(params.get(), get(), get(), get(), get(), get(), get(), get(), get())
                }

                viewModel {
                    SelfieViewModel()
                }

                viewModel {
                    SettingsDeleteProfileOtpVM(get(), get())
                }

                viewModel {
                    ConnectGFViewModel(get())
                }

                viewModel {
                    ParticipationVariantVM(get(), get())
                }

                viewModel {
                    RatingSummaryVM(get())
                }

                // The caller's values are not placed in consecutive constructor slots. With
                // parametersOf(x, y), x becomes the first constructor argument, the container
                // fills the second, and y becomes the third.
                viewModel { params ->
                    RatingNominationsVM(params[0], get(), params[1])
                }

                // Only params[0] is read. A caller passing more values has the extras ignored, and
                // one passing none fails on creation.
                viewModel { params ->
                    RatingStepsVM(params[0])
                }

                // The three team-progress ViewModels all read the same two positional values.
                // Callers must pass them in the same order to each, for example parametersOf(a,
                // b). The indicators and stats variants add one container dependency after those
                // two.
                viewModel { params ->
                    TeamProgressViewModel(params[0], params[1])
                }

                viewModel { params ->
                    TeamProgressIndicatorsVM(params[0], params[1], get())
                }

                viewModel { params ->
                    TeamProgressStatsVM(params[0], params[1], get())
                }

                // Declaration order in this module does not affect lookups. Koin finds each
                // definition by the requested type, so entries can be moved without changing
                // behaviour.
                viewModel {
                    NewTrainingsListViewModel(get(), get(), get())
                }

                viewModel {
                    TrainingsListViewModel()
                }

                // NewManualTrainingViewModel and ManualTrainingViewModel are separate classes with
                // separate definitions. Requesting one never yields the other, even though both
                // take three container values.
                viewModel {
                    NewManualTrainingViewModel(get(), get(), get())
                }
}
