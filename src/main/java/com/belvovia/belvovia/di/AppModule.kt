package com.belvovia.belvovia.di

import com.belvovia.belvovia.ui.auth.SignInViewModel
import com.belvovia.belvovia.ui.comments.CommentsViewModel
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsViewModel
import com.belvovia.belvovia.ui.common.select_city.SelectCityViewModel
import com.belvovia.belvovia.ui.filter.FiltersViewModel
import com.belvovia.belvovia.ui.friends.FriendsViewModel
import com.belvovia.belvovia.ui.manual_training.ManualTrainingViewModel
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.me_plus.post.CreatePostViewModel
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsViewModel
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsViewModel2
import com.belvovia.belvovia.ui.notification.NotificationsViewModel
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.parent.ParentViewModel
import com.belvovia.belvovia.ui.profile.ProfileSharedViewModel
import com.belvovia.belvovia.ui.profile.ProfileViewModel
import com.belvovia.belvovia.ui.profile.achievments.AchievementsViewModel
import com.belvovia.belvovia.ui.rating.RatingSharedViewModel
import com.belvovia.belvovia.ui.rating.RatingViewModel
import com.belvovia.belvovia.ui.rating.team.RatingTeamViewModel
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
import com.belvovia.belvovia.ui.tournaments.TournamentsSharedViewModel
import com.belvovia.belvovia.ui.tournaments.challenges.ChallengesViewModel
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterCodeVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentEnterDataVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentSelectTeamVM
import com.belvovia.belvovia.ui.tournaments.details.registration.free.TournamentTeamsRegistrationVM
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
 * Each entry registers a ViewModel by its class, so order here does not matter, and every lambda
 * runs only when a screen asks Koin for that type. A ViewModel that is requested but not listed
 * fails at runtime, not at compile time. Registering the same class twice in one module clashes,
 * so each type should appear once.
 */
val appModule = module {

                // A viewModel definition gives one instance per ViewModelStoreOwner, held until
                // that owner is cleared. Sharing this instance between screens depends on every
                // caller resolving it against the same owner, such as the activity or a common
                // parent fragment. The definition itself does not make it shared.
                viewModel {
                    // No constructor here takes arguments, so no lambda calls get(). If a
                    // constructor gains a parameter, its lambda must supply it, either with get()
                    // for a registered type or with parameters passed at lookup.
                    TournamentsSharedViewModel()
                }

                // This and MyTrainingsViewModel further down are separate classes. Each gets its
                // own definition and its own instance per owner.
                viewModel {
                    MyTrainingsViewModel2()
                }

                viewModel {
                    MePlusViewModel()
                }

                viewModel {
                    RatingViewModel()
                }

                viewModel {
                    RatingTeamViewModel()
                }

                viewModel {
                    SignInViewModel()
                }

                viewModel {
                    TournamentsListViewModel()
                }

                viewModel {
                    TournamentDescriptionViewModel()
                }

                viewModel {
                    MyTrainingsViewModel()
                }

                viewModel {
                    TrainingViewModel()
                }

                viewModel {
                    // This is resolved like any other ViewModel. A bottom sheet that wants its
                    // host's instance must look it up against the host, not against itself.
                    TournamentRegistrationBottomSheetVM()
                }

                // Like the other shared ViewModels, this only holds common state when every screen
                // resolves it against the same owner. Resolving it against a fragment's own scope
                // gives that fragment a private copy.
                viewModel {
                    MainFragmentSharedViewModel()
                }

                viewModel {
                    SettingsViewModel()
                }

                viewModel {
                    PersonalDataViewModel()
                }

                viewModel {
                    ProfileViewModel()
                }

                viewModel {
                    AchievementsViewModel()
                }

                viewModel {
                    SettingsSearchViewModel()
                }

                viewModel {
                    PhoneViewModel()
                }

                viewModel {
                    GeoLocationViewModel()
                }

                viewModel {
                    AddressViewModel()
                }

                // The same owner rule applies here. A second screen using a different owner
                // receives a new, empty instance rather than the first one's state.
                viewModel {
                    ProfileSharedViewModel()
                }

                viewModel {
                    ChangePasswordViewModel()
                }

                viewModel {
                    SecurityViewModel()
                }

                // The same owner rule applies here as for the other shared ViewModels.
                viewModel {
                    RatingSharedViewModel()
                }

                viewModel {
                    ParentViewModel()
                }

                viewModel {
                    TrackerViewModel()
                }

                viewModel {
                    FiltersViewModel()
                }

                viewModel {
                    SelectTrackerViewModel()
                }

                viewModel {
                    ManualTrainingViewModel()
                }

                viewModel {
                    FriendsViewModel()
                }

                viewModel {
                    CommentsViewModel()
                }

                viewModel {
                    RegistrationViewModel()
                }

                viewModel {
                    ResetPasswordViewModel()
                }

                viewModel {
                    ResetPasswordOtpViewModel()
                }

                viewModel {
                    RegistrationCredentialsViewModel()
                }

                viewModel {
                    RegistrationOtpViewModel()
                }

                viewModel {
                    RegistrationProfileViewModel()
                }

                viewModel {
                    RegistrationTournamentViewModel()
                }

                viewModel {
                    TrainingAnalyticsViewModel()
                }

                viewModel {
                    WebViewModel()
                }

                viewModel {
                    NotificationsViewModel()
                }

                viewModel {
                    TournamentTeamsRegistrationVM()
                }

                viewModel {
                    TournamentTeamMembersVM()
                }

                viewModel {
                    TournamentTeamsVM()
                }

                viewModel {
                    TournamentEnterCodeVM()
                }

                viewModel {
                    TournamentSelectTeamVM()
                }

                viewModel {
                    TournamentEnterDataVM()
                }

                viewModel {
                    ChallengesViewModel()
                }

                viewModel {
                    ChallengeDescriptionViewModel()
                }

                viewModel {
                    SelectCityViewModel()
                }

                viewModel {
                    LikesAuthorsViewModel()
                }

                viewModel {
                    TournamentRegisterVM()
                }

                viewModel {
                    BodyParamsViewModel()
                }

                viewModel {
                    CreatePostViewModel()
                }
}
