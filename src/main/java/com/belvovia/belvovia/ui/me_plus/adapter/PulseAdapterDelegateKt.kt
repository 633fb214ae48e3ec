/*
 * Builds the list delegate that shows a FeedWidgetModel.Pulse item in a ProfileDetailBinding row:
 * the top-five user's avatar, track info, photos, date and the like badge. The item object holds
 * shared mutable state: likedLocal is read by bindPulse and flipped by the like button, so a tap
 * redraws the badge at once and then reports the new state through onLikeImgClick. Avatar and
 * owner taps go through navigateToUserProfile, which opens the profile screen with the user id in
 * the bundle.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.navigation.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.Gender
import com.belvovia.belvovia.data.network.model.response.TopFiveUserInner
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.ProfileDetailBinding

/**
 * Does nothing when the user or its id is null, so tapping a row without a user never navigates.
 */
private fun View.navigateToUserProfile(topFiveUserInner: TopFiveUserInner?) {
    topFiveUserInner?.id?.let { id ->
        val bundle = bundleOf("id" to id)

        // The nav controller is looked up from the tapped view, so the row must sit inside a
        // navigation host for this to work.
        findNavController().navigate(R.id.action_nav_me_to_nav_profile, bundle)
    }
}

/**
 * Badge image, count colour and count text all come from likedLocal, so this is called both on
 * bind and after each tap to keep them in step.
 */
private fun ProfileDetailBinding.bindPulse(pulse: FeedWidgetModel.Pulse) {
    with(root) {

        badgeImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (pulse.likedLocal) R.drawable.ic_red_fire_badge else R.drawable.ic_fire_badge,
            ),
        )

        value3.setTextColor(
            ContextCompat.getColor(
                context,
                if (pulse.likedLocal) R.color.red else R.color.yellow,
            ),
        )

        // The server count already includes the user's own like, so adjust it to the local state
        var likeCount = pulse.likes
        // Example: with 10 server likes, liked=true and likedLocal=false shows 9, liked=false and
        // likedLocal=true shows 11, and matching flags show 10.
        value3.text = when {
            pulse.liked && !pulse.likedLocal -> --likeCount
            !pulse.liked && pulse.likedLocal -> ++likeCount
            else -> likeCount
        }.toString()
    }
}

/**
 * Any gender other than the female id, including null, gets the male avatar.
 */
private fun getGenderAvatar(gender: String?): Int =
    if (gender == Gender.FEMALE.id) R.drawable.ic_female_ava else R.drawable.ic_male_ava

internal fun pulseAdapterDelegate(
    onLikesCountClick: (trackId: Int, userId: Int) -> Unit,
    onLikeImgClick: (trackId: Int, userId: Int, isLiked: Boolean) -> Unit,
) = adapterDelegateViewBinding<FeedWidgetModel.Pulse, Any, ProfileDetailBinding>(
    { layoutInflater, parent -> ProfileDetailBinding.inflate(layoutInflater, parent, false) },
) {

    // Listeners are set again on every bind, so each one captures the item that is currently bound
    // to this holder.
    bind {
        binding.run {
            item.let { pulse ->
                pulse.data.topFive?.user?.let { profile ->
                    value.setImage(userPhoto = profile.photo, getGenderAvatar(profile.gender))
                    // There is no else branch, so when topFive or its user is null, this bind does
                    // not set the avatar or its click listener.
                    value.setOnClickListener { view -> view.navigateToUserProfile(profile) }
                }

                // Shows an empty string when any link in the chain is null.
                value2.text = pulse.track?.addedInfo?.value?.toString() ?: ""
                // Opens the track owner's profile, not the top-five user's.
                value1OwnerClickArea.setOnClickListener { view ->
                    pulse.data.track?.let { track ->
                        view.navigateToUserProfile(track.owner)
                    }
                }

                photo.setImages(pulse.data.pulse?.photos)

                // The button only shows when withLike is exactly 1; a null pulse hides it.
                like.isVisible = pulse.data.pulse?.withLike == 1
                bindPulse(pulse)

                date.setDateTimeWithOffset(pulse.data.pulse?.createdAtUtc)

                like.setOnClickListener {
                    val userId = pulse.data.topFive?.user?.id ?: return@setOnClickListener
                    // The toggled value is stored on the item itself, so a later rebind of the
                    // same item shows the new state.
                    val active = !pulse.likedLocal
                    pulse.likedLocal = active
                    bindPulse(pulse)

                    // Needs topFive.user.id to be non-null. A tap does nothing otherwise.
                    onLikeImgClick(pulse.id, userId, active)
                }

                // The count and the badge both open the likes list, and a tap is ignored when
                // there is no user id.
                sequenceOf(value3, badgeImage).forEach { view ->
                    view.setOnClickListener {
                        pulse.data.topFive?.user?.id?.let { userId ->
                            onLikesCountClick(pulse.id, userId)
                        }
                    }
                }

                // Resolved in pixels from the dimension resource, for the left and right padding
                // of value2.
                val paddingHorizontal = rootLayout.resources.getDimensionPixelOffset(
                    R.dimen.padding_8
                )

                value2.updatePadding(
                    left = paddingHorizontal,
                    right = paddingHorizontal,
                )
                value2.setBackgroundResource(R.drawable.purple_round)

                labelSubTitle.text = pulse.track?.addedInfo?.label
            }
        }
    }
}
