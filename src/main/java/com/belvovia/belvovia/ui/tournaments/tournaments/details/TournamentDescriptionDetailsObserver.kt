/*
 * Applies one emission of tournament details to the tournament description screen. The observer
 * first stores the details in registerViewModel and then sets the status badge, timer and
 * description from the numeric status. Only when a context exists does it go on to fill the name,
 * photo, dates, likes, the members and team tabs, the rules button, the participation type, the
 * free slots line and the HTML description. Most views are rewritten on every emission, but the
 * tab block is built only on an emission that finds the tab layout empty.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.getMonthName
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.domain.model.TournamentStatus
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.free.ParticipationType
import com.belvovia.core.extensions.applyForceDark
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import android.view.ViewGroup
import kotlin.math.roundToInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Holds only the fragment and reaches every view, view model and helper through it, so it keeps no
 * state of its own between emissions.
 */
class TournamentDescriptionDetailsObserver(
    private val fragment: TournamentDescriptionFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A null emission is ignored and leaves the screen as it is.
        if (value == null) return
        // Any non-null value that is not a TournamentDetailsResponse makes this cast throw a
        // ClassCastException.
        val details = value as TournamentDetailsResponse
        // The rules lookup further down reads these details back from registerViewModel, so this
        // assignment has to happen before that point.
        fragment.registerViewModel.tournamentDetails = details
        fragment.viewBinding.contentContainer.show()
        // A null status or id becomes 0. A status that matches no branch leaves the badge, timer
        // and status description as they were.
        fragment.status = details.status.intOrZero()
        fragment.selectedPosition = details.id.intOrZero()
        // Each branch compares the status integer with a TournamentStatus status value. ACTIVE
        // shares a branch with ACTIVE_REGISTERING, and FINISHED shares one with
        // FINISHED_SUMMED_UP.
        when (fragment.status) {
            TournamentStatus.REGISTERING.status -> {
                // When registerTill is null the text is hidden, and no registration timer is
                // started further down.
                fragment.viewBinding.registerTillText.setViewVisible(details.registerTill != null)
                // Without a context getString is not called and the text becomes null. Otherwise
                // the day number and a capitalised month name come from registerTill.
                fragment.viewBinding.registerTillText.text = fragment.context?.getString(
                    R.string.tournament_registering_till,
                    details.registerTill?.dayOfMonth.toString(),
                    details.registerTill?.let {
                        // the first letter of the formatted month name is upper-cased
                        getMonthName(fragment.requireContext(), it)
                            .replaceFirstChar { ch -> ch.uppercaseChar() }
                    }
                )
                fragment.viewBinding.statusDescriptionText.text =
                    fragment.resources.getString(R.string.before_register_description)
                fragment.viewBinding.finishedBadge.hide()
                fragment.viewBinding.statusBadge.show()
                fragment.viewBinding.statusDescriptionText.show()
                fragment.viewBinding.timerContainer.show()
                // This branch sets the badge background but not its text, so the badge keeps the
                // text it had before.
                fragment.viewBinding.statusBadge.background =
                    ResourcesCompat.getDrawable(fragment.resources, R.drawable.green_shape_radius, null)
                // Here the timer counts toward the registration deadline; the other two branches
                // count toward dateEnd.
                details.registerTill?.let { fragment.startTimer(it) }
            }
            TournamentStatus.ACTIVE.status, TournamentStatus.ACTIVE_REGISTERING.status -> {
                fragment.viewBinding.statusDescriptionText.text =
                    fragment.resources.getString(R.string.after_register_description)
                fragment.viewBinding.finishedBadge.hide()
                fragment.viewBinding.statusBadge.show()
                fragment.viewBinding.statusDescriptionText.show()
                fragment.viewBinding.timerContainer.show()
                fragment.viewBinding.statusBadge.background =
                    ResourcesCompat.getDrawable(fragment.resources, R.drawable.polls, null)
                fragment.viewBinding.statusBadge.text =
                    fragment.resources.getString(R.string.before_finish_tournament)
                details.dateEnd?.let { fragment.startTimer(it) }
            }
            TournamentStatus.FINISHED.status, TournamentStatus.FINISHED_SUMMED_UP.status -> {
                fragment.viewBinding.statusDescriptionText.text =
                    fragment.resources.getString(R.string.description_finished_tournament)
                fragment.viewBinding.finishedBadge.show()
                // The status badge is hidden here, yet its text is still set to the finished
                // string, and the timer starts on dateEnd although its container is hidden.
                fragment.viewBinding.statusBadge.hide()
                fragment.viewBinding.statusDescriptionText.hide()
                fragment.viewBinding.timerContainer.hide()
                fragment.viewBinding.finishedBadge.background =
                    ResourcesCompat.getDrawable(fragment.resources, R.drawable.red_shape_radius, null)
                fragment.viewBinding.statusBadge.text =
                    fragment.resources.getString(R.string.finished)
                details.dateEnd?.let { fragment.startTimer(it) }
            }
        }
        // Without a context nothing below runs, but the status views above have already been
        // updated.
        fragment.context ?: return
        // This block runs with viewBinding as its receiver, so bare names such as nameText,
        // tabLayout and rulesButton are its views.
        fragment.viewBinding.run {
            // The button shows only while registration is open and isParticipatedBy is exactly
            // false. A null value hides it.
            participateButton.setViewVisible((fragment.status == TournamentStatus.REGISTERING.status || fragment.status == TournamentStatus.ACTIVE_REGISTERING.status) && details.isParticipatedBy == false)
            nameText.text = details.name
            fragment.context?.let { Glide.with(
                it
            ).load(details.originalPhotoURL).into(photoImage) }
            // When start and end fall in the same month of the same year, the short format shows
            // both days with the end's month and year, for example days 3 and 10 under one month
            // name. Otherwise each day gets its own month name, as for a run from day 28 of one
            // month to day 2 of the next, or for the same month in different years.
            datesText.text =
                if (details.dateStart?.monthOfYear == details.dateEnd?.monthOfYear && details.dateStart?.year == details.dateEnd?.year) {
                    fragment.context?.getString(R.string.tournament_description,
                        details.dateStart?.dayOfMonth.toString(),
                        details.dateEnd?.dayOfMonth.toString(),
                        details.dateEnd?.let { date -> getMonthName(fragment.context!!, date) },
                        details.dateEnd?.year.toString())
                } else {
                    fragment.context?.getString(R.string.not_one_day_tournament_description,
                        details.dateStart?.dayOfMonth.toString(),
                        details.dateStart?.let { date -> getMonthName(fragment.context!!, date) },
                        details.dateEnd?.dayOfMonth.toString(),
                        details.dateEnd?.let { date -> getMonthName(fragment.context!!, date) },
                        details.dateEnd?.year.toString())
                }
            participatedBadge.setViewVisible(details.isParticipatedBy.booleanOrFalse())
            likesCountText.text = details.likesCount.toString()
            // Like state and the like click handlers are set only when a context is available.
            fragment.context?.let { context ->
                for (index in 0..(details.likes?.lastIndex ?: -1)) {
                    // Each pass overwrites details.liked, and the loop stops at the first like
                    // whose userId equals localUserId. For likes with userIds 5 and 9 and a local
                    // id of 9, the first pass sets false and the second sets true and breaks. With
                    // likes null or empty the range is 0..-1, so the loop never runs and
                    // details.liked keeps its earlier value.
                    details.liked = (fragment.viewModel.localUserId == details.likes!![index].userId)
                    if (details.liked) break
                }
                // The not-liked branch sets only the count text and leaves the color and icon as
                // they are.
                if (details.liked) {
                    fragment.viewBinding.likesCountText.setTextColor(
                        ContextCompat.getColor(fragment.viewBinding.likesCountText.context, R.color.colorPrimary)
                    )
                    fragment.viewBinding.likesCountText.text = details.likesCount.toString()
                    fragment.viewBinding.likeIcon.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.vector_heart_active)
                    )
                } else {
                    fragment.viewBinding.likesCountText.text = details.likesCount.toString()
                }

                // Both handlers get this same details object, including the liked flag set just
                // above.
                fragment.viewBinding.likeIcon.setSafeOnClickListener(
                    LikeClickAction(
                        details,
                        fragment,
                        context
                    )
                )
                fragment.viewBinding.likesCountText.setSafeOnClickListener(
                    LikedUsersClickAction(
                        details,
                        fragment
                    )
                )
            }
            fragment.setContentVisible(false)
            tabLayout.run {
                // Tabs and member avatars are built only while the tab layout is still empty.
                // Later emissions skip all of this block.
                if (tabCount == 0) {
                    if (!details.membersSnippet.isNullOrEmpty()) {
                        fragment.viewBinding.membersTitle.show()
                        fragment.viewBinding.membersStats.show()
                        fragment.viewBinding.maleCountText.show()
                        fragment.viewBinding.femaleCountText.show()
                        // counter is the member's position in the snippet and limits how many
                        // avatars are added to the container below.
                        for ((counter, member) in details.membersSnippet!!.withIndex()) {
                            val circleImageView =
                                CircleImageView(fragment.context, null)
                            when (member) {
                                // This compares by equality, so any member equal to the first
                                // entry also gets no negative margin.
                                details.membersSnippet!![0] -> {
                                    circleImageView.layoutParams =
                                        ViewGroup.MarginLayoutParams(
                                            (32 * fragment.resources.displayMetrics.density).roundToInt(),
                                            (32 * fragment.resources.displayMetrics.density).roundToInt()
                                        )
                                }
                                else -> {
                                    (ViewGroup.MarginLayoutParams(
                                        (32 * fragment.resources.displayMetrics.density).roundToInt(),
                                        (32 * fragment.resources.displayMetrics.density).roundToInt()
                                    )).run {
                                        // Each avatar after the first overlaps the previous one by
                                        // 8dp. At density 2.0 that is a 64px square with a -16px
                                        // left margin.
                                        setMargins(
                                            (-8 * fragment.resources.displayMetrics.density).roundToInt(),
                                            0,
                                            0,
                                            0
                                        )
                                        circleImageView.layoutParams = this
                                    }
                                }
                            }
                            // Every avatar starts with the error_image placeholder until Glide
                            // replaces it.
                            circleImageView.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    fragment.resources,
                                    R.drawable.error_image,
                                    null
                                )
                            )
                            // Only the first five avatars are added to the container. An image
                            // request is still made for every member.
                            if (counter < 5) {
                                fragment.viewBinding.avatarsContainer.addView(circleImageView)
                            }
                            fragment.context?.let {
                                Glide.with(
                                    it
                                ).load(member?.avatar).error(R.drawable.error_image)
                                    .into(circleImageView)
                            }
                            // The totals come from details.stats, not from the snippet list, so
                            // they can exceed the five avatars shown. The same values are written
                            // again on every pass.
                            fragment.viewBinding.memberCountText.text = details.stats?.memberCount.toString()
                            fragment.viewBinding.femaleCountText.text = details.stats?.femaleCount.toString()
                            fragment.viewBinding.maleCountText.text = details.stats?.maleCount.toString()
                        }
                        // The members tab exists only when the snippet has entries.
                        val tabValidity = tabLayout.newTab()
                        tabValidity.setText(fragment.resources.getString(R.string.members))
                        // addTab selects the tab only when it is the first one. Since the layout
                        // was empty, the members tab is always selected when it is present.
                        tabLayout.addTab(
                            tabValidity,
                            tabLayout.tabCount == 0
                        )
                    }

                    // The team tab needs a selected team. The null-context return@run inside
                    // leaves only the tabLayout.run block, so the code after it, from the rules
                    // lookup down, still runs.
                    if (fragment.viewModel.selectedTeam != null) {
                        // without a context the tab listener is not attached either
                        if (fragment.context == null) return@run
                        val tab = tabLayout.newTab()
                        tab.setText(
                            fragment.resources
                                .getString(R.string.my_team)
                        )
                        // The team tab is selected only when no members tab came before it, that
                        // is, when the snippet was null or empty.
                        tabLayout.addTab(
                            tab,
                            tabLayout.tabCount == 0
                        )
                        fragment.viewBinding.teamLayout.teamNameText.text = fragment.viewModel.selectedTeam?.name
                        // With teamSize the text shows members over capacity, so 3 members and a
                        // teamSize of 5 give "3/5"; without teamSize it shows only "3".
                        fragment.viewBinding.teamLayout.teamSizeText.text =
                            if (details.teamSize != null) fragment.viewModel.selectedTeam?.members?.size.toString() + "/" + details.teamSize.toString()
                            else fragment.viewModel.selectedTeam?.members?.size.toString()
                        fragment.viewBinding.teamLayout.changeTeamButton.setViewVisible(
                            fragment.status == TournamentStatus.REGISTERING.status
                        )
                        // League name and image are updated only when a league id equals the
                        // selected team's leagueId. Otherwise they are left unchanged.
                        fragment.viewModel.tournamentDetailsResponseLiveData.value?.leagues?.run {
                            // Leagues are read from viewModel.tournamentDetailsResponseLiveData,
                            // not from the details passed to this call.
                            find {
                                fragment.viewModel.selectedTeam?.leagueId == it.id
                            }
                        }?.let {
                            fragment.viewBinding.teamLayout.leagueNameText.show()
                            fragment.viewBinding.teamLayout.leagueImage.show()
                            fragment.context?.let { context ->
                                Glide.with(
                                    context
                                ).load(it.photo).into(fragment.viewBinding.teamLayout.leagueImage)
                            }
                            fragment.viewBinding.teamLayout.leagueNameText.text = it.name
                        }
                        fragment.context?.let {
                            Glide.with(
                                it
                            ).load(fragment.viewModel.selectedTeam?.photo).error(R.drawable.user_ic)
                                .into(fragment.viewBinding.teamLayout.teamImage)
                        }
                    }

                    // The listener is added on each pass through this block. A later emission
                    // enters the block again only if no tab was added, because tabCount is then
                    // still 0.
                    tabLayout.addOnTabSelectedListener(TournamentTabListener(fragment))
                }
            }
            // These rules come from the value stored at the top of invoke. The participation and
            // moderation flags in the visibility check are read from
            // viewModel.tournamentDetailsResponseLiveData, not from this details object.
            val rules = fragment.registerViewModel.tournamentDetails?.rules
            // The rules button shows if the user participates or moderates, or if the stored
            // details carry non-empty rules.
            rulesButton.setViewVisible(fragment.viewModel.tournamentDetailsResponseLiveData.value?.isParticipatedBy.booleanOrFalse() || fragment.viewModel.tournamentDetailsResponseLiveData.value?.isModeratedBy.booleanOrFalse() || !rules.isNullOrEmpty())
            // The participation type UI is touched only when details.fields contains a field named
            // participation_type.
            val participationTypeField =
                details.fields?.firstOrNull { it.name == "participation_type" }
            if (participationTypeField != null) {
                // The member's participation type, or an empty string when there is no member or
                // type, is stored in registerViewModel.email.
                fragment.registerViewModel.email = details.member?.participationType.orEmpty()
                // Participation types other than fitness and sport leave the icon and text
                // unchanged and skip updateParticipationViews.
                when (details.member?.participationType) {
                    ParticipationType.FITNESS.lowercaseName() -> {
                        fragment.viewBinding.participationTypeIcon.setImageResource(R.drawable.ic_fitness_dark_mode)
                        fragment.viewBinding.participationTypeText.text =
                            fragment.getString(R.string.tournament_participation_type_logo_fitness)
                        fragment.updateParticipationViews(details)
                    }

                    ParticipationType.SPORT.lowercaseName() -> {
                        fragment.viewBinding.participationTypeIcon.setImageResource(R.drawable.ic_sports_dark_mode)
                        fragment.viewBinding.participationTypeText.text =
                            fragment.getString(R.string.tournament_participation_type_logo_sport)
                        fragment.updateParticipationViews(details)
                    }
                }
            }
            var participated =
                details.remainingSlots
            // Exactly one slot uses the singular resource. Any other value uses the plural one.
            val place = if (details.remainingSlots == 1) {
                R.string.place
            } else {
                R.string.places
            }
            // Example: 3 remaining slots give the state text followed, in brackets, by the plural
            // resource formatted with 3, while 1 slot uses the singular resource.
            var string =
                fragment.getString(R.string.tournament_state_conjuncted_with_brackets) + " (${
                    fragment.getString(
                        place,
                        details.remainingSlots
                    )
                })"
            // Zero remaining slots drops the bracketed count and shows only the state text.
            if (participated == 0) {
                string = fragment.getString(R.string.tournament_state_conjuncted_with_brackets)
            }
            fragment.viewBinding.slotsText.text = string

            // A null description leaves whatever the WebView already shows.
            details.description?.let {
                // The HTML is loaded as UTF-8 text/html with no base URL and no history URL.
                descriptionWebView.loadDataWithBaseURL(
                    null,
                    it,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
            descriptionWebView.applyForceDark()
            // This runs after the REGISTERING-based visibility set above, so canSelfChangeTeam
            // decides the button's final visibility.
            fragment.viewBinding.teamLayout.changeTeamButton.setViewVisible(
                details.canSelfChangeTeam.booleanOrFalse()
            )
        }
    }
}
