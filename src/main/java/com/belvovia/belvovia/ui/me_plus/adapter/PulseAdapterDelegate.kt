/*
 * Renders the weekly "pulse" feed card in a RecyclerView via an adapter-delegate DSL. On each
 * bind, three leaderboards (breakthrough, record, most liked) each show at most one male and one
 * female entry. Each shown entry loads its avatar with Glide, and tapping that avatar navigates to
 * the user's profile. The card's like button flips a local flag on the bound item, redraws through
 * bindLikes, and then reports the toggle through the caller's callback. bindLikes derives the
 * shown count from the server count and that local flag.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.Gender
import com.belvovia.belvovia.data.network.model.response.TopFiveUserInner
import com.belvovia.belvovia.databinding.FeedPulseItemBinding
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.loadCountryFlag as countryFlagDrawable
import com.belvovia.belvovia.ui.util.extensions.formatDistance
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.common.utils.formatDate as reformatDate
import com.belvovia.belvovia.ui.util.extensions.setGenderIcon
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Builds the delegate that handles only FeedWidgetModel.Pulse items. The two lambdas are supplied
 * by the host screen, which owns the network work for likes and for opening the likers list.
 */
fun pulseAdapterDelegate(
    onLikeImgClick: (type: ContentTypes, itemId: String, position: Int) -> Unit,
    onLikesCountClick: (type: ContentTypes, itemId: String) -> Unit,
) = adapterDelegateViewBinding<FeedWidgetModel.Pulse, FeedWidgetModel, FeedPulseItemBinding>(
    { layoutInflater, root -> FeedPulseItemBinding.inflate(layoutInflater, root, false) }
) {
    // Runs for every bind, including recycled views, so every visibility and every click listener
    // is reassigned from the current item each time.
    bind {
        with(binding) {
            val pulse = item.data

            // Proryv nedeli
            breakthroughOfWeek.isVisible = !pulse.breakThrough.isNullOrEmpty()
            // Only the first matching entry per gender is used. Entries whose user is null, or
            // whose gender is neither id, are never displayed, so a non-empty list can still leave
            // both halves of a section hidden.
            val breakthroughMaleData = pulse.breakThrough?.firstOrNull { it.user?.gender == Gender.MALE.id }
            val breakthroughFemaleData = pulse.breakThrough?.firstOrNull { it.user?.gender == Gender.FEMALE.id }

            firstUserColliderBreakthrough.isVisible = breakthroughMaleData != null
            breakthroughMaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(firstAvatarBreakthrough)
                    firstUserNameBreakthrough.text = it.user?.fullName
                    // Shows the new and old values joined by the arrow, with nulls read as zero,
                    // so new 12 and old null render as "12›0".
                    firstScoreBreakthrough.text = "${it.new.orZero()}›${it.old.orZero()}"
                    firstCountryFlagBreakthrough.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    firstGenderIconBreakthrough.setGenderIcon(genderIconRes(it.user?.gender))
                }
                // The listener captures this entry, so the tap opens the profile of the user bound
                // at that moment rather than a stale one.
                firstAvatarBreakthrough.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            secondUserColliderBreakthrough.isVisible = breakthroughFemaleData != null
            breakthroughFemaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(secondAvatarBreakthrough)
                    secondUserNameBreakthrough.text = it.user?.fullName
                    secondScoreBreakthrough.text = "${it.new.orZero()}›${it.old.orZero()}"
                    secondCountryFlagBreakthrough.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    secondGenderIconBreakthrough.setGenderIcon(genderIconRes(it.user?.gender))
                }
                secondAvatarBreakthrough.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            // Rekord nedeli
            recordOfWeek.isVisible = !pulse.record.isNullOrEmpty()
            val recordMaleData = pulse.record?.firstOrNull { it.user?.gender == Gender.MALE.id }
            val recordFemaleData = pulse.record?.firstOrNull { it.user?.gender == Gender.FEMALE.id }

            firstUserColliderRecord.isVisible = recordMaleData != null
            recordMaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(firstAvatarRecord)
                    // A null track leaves the distance blank. Otherwise the formatted distance is
                    // prefixed with "+" to mark it as a gain.
                    firstDistanceRecord.text = it.track?.let { track -> "+${formatDistance(track.distance, this)}" }.orEmpty()
                    firstUserNameRecord.text = it.user?.fullName
                    firstCountryFlagRecord.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    firstGenderIconRecord.setGenderIcon(genderIconRes(it.user?.gender))
                }
                firstAvatarRecord.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            secondUserColliderRecord.isVisible = recordFemaleData != null
            recordFemaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(secondAvatarRecord)
                    secondDistanceRecord.text = it.track?.let { track -> "+${formatDistance(track.distance, this)}" }.orEmpty()
                    secondUserNameRecord.text = it.user?.fullName
                    secondCountryFlagRecord.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    secondGenderIconRecord.setGenderIcon(genderIconRes(it.user?.gender))
                }
                secondAvatarRecord.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            // Most Liked
            mostLikes.isVisible = !pulse.mostLiked.isNullOrEmpty()
            val likesMaleData = pulse.mostLiked?.firstOrNull { it.user?.gender == Gender.MALE.id }
            val likesFemaleData = pulse.mostLiked?.firstOrNull { it.user?.gender == Gender.FEMALE.id }

            firstUserCollider.isVisible = likesMaleData != null
            likesMaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(firstAvatarLikes)
                    firstUserNameLikes.text = it.user?.fullName
                    firstLikesCount.text = "${it.likes}"
                    firstCountryFlagLikes.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    firstGenderIconLikes.setGenderIcon(genderIconRes(it.user?.gender))
                }
                firstAvatarLikes.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            secondUserCollider.isVisible = likesFemaleData != null
            likesFemaleData?.also {
                with(root.context) {
                    Glide.with(this).load(it.user?.avatar).into(secondAvatarLikes)
                    secondUserNameLikes.text = it.user?.fullName
                    secondLikesCount.text = "${it.likes}"
                    secondCountryFlagLikes.setImageDrawable(countryFlagDrawable(it.user?.location?.country?.code))
                    secondGenderIconLikes.setGenderIcon(genderIconRes(it.user?.gender))
                }
                secondAvatarLikes.setSafeOnClickListener { _ -> root.navigateToProfile(it.user) }
            }

            // The event name fills the title's format argument. A missing event yields an empty
            // name rather than a crash.
            pulseTitle.text = root.context
                .getString(R.string.pulse_of_the_week, item.data.event?.name.orEmpty())
            periodText.text = with(root.context) {
                // Converts the server's "yyyy-MM-dd HH:mm:ss" timestamps to day-month-year display
                // form. A missing week leaves both start and end null before they reach the period
                // string.
                val start = pulse.week?.start?.reformatDate("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy")
                val end = pulse.week?.end?.reformatDate("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy")
                getString(R.string.period, start, end)
            }

            bindLikes(item)
            likeImg.setSafeOnClickListener {
                // The item object itself is mutated, so the toggled state survives rebinding of
                // this same item until the list is replaced.
                item.likedLocal = !item.likedLocal
                bindLikes(item)
                // bindLikes runs before the callback so the icon and count update immediately,
                // without waiting for the host's request. adapterPosition is read at tap time, so
                // the reported position follows any moves since binding.
                onLikeImgClick(ContentTypes.PULSE, item.data.event?.id.toString(), adapterPosition)
            }
            likesCount.setSafeOnClickListener { onLikesCountClick(ContentTypes.PULSE, item.data.event?.id.toString()) }
        }
    }
}

/**
 * Opens the profile screen, passing the user id under the "id" key. It does nothing when the user
 * or the id is null.
 */
fun View.navigateToProfile(user: TopFiveUserInner?) {
    // The id is narrowed to Int because that is the type placed in the bundle.
    user?.id?.toInt()?.let { id ->
        findNavController().navigate(R.id.fragment_profile, bundleOf("id" to id), null)
    }
}

// The displayed count is the server value corrected by the local, not yet synced like state
fun FeedPulseItemBinding.bindLikes(pulse: FeedWidgetModel.Pulse) {
    // The server count, with null read as zero, is the base that the local-state correction below
    // adjusts.
    var likes = pulse.likes.orZero()
    // Icon and text colour follow only likedLocal, so they reflect the user's latest tap even
    // before the server agrees.
    likeImg.setImageDrawable(
        ContextCompat.getDrawable(
            root.context,
            if (pulse.likedLocal) R.drawable.ic_like_red_24 else R.drawable.ic_like_black_24,
        )
    )
    likesCount.setTextColor(
        ContextCompat.getColor(
            root.context,
            if (pulse.likedLocal) R.color.color_secondary else R.color.icon_color
        )
    )
    // With a server count of 10: liked on the server but unliked locally shows 9; not liked on the
    // server but liked locally shows 11; when both flags agree it shows 10.
    likesCount.text = "${when {
        pulse.liked && !pulse.likedLocal -> --likes
        !pulse.liked && pulse.likedLocal -> ++likes
        else -> likes
    }}"
}

/**
 * Returns the female icon only for the female gender id. Any other value, including null or an
 * unknown id, falls back to the male icon.
 */
fun genderIconRes(gender: String?): Int =
    if (gender == Gender.FEMALE.id) {
        R.drawable.ic_female_yellow
    } else {
        R.drawable.ic_male_yellow
    }
