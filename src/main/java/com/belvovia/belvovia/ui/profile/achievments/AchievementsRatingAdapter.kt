/*
 * Binds achievement rating rows in a RecyclerView, drawing each item into an inflated
 * achievement_rating layout. onCreateViewHolder always makes an AchievementViewHolder.
 * onBindViewHolder fills that holder's name, place, place-change arrow and category icon. Each
 * visual choice comes from a case-insensitive substring match of the item's name or statusText
 * against string resources read for one of two fixed locales, so rows react to text content rather
 * than to typed fields. The holder helpers setIcon and showPlaceIcon are called only from the bind
 * step.
 */
package com.belvovia.belvovia.ui.profile.achievments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.AchievementRating
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsDiffCallback
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.localizedResources
import com.belvovia.core.extensions.show
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import com.belvovia.belvovia.databinding.AchievementRatingBinding
import androidx.core.content.res.ResourcesCompat

/**
 * The list holds Any, but binding casts every item to AchievementRating and every holder to
 * AchievementViewHolder, so submitting another item type fails with a ClassCastException when that
 * row is bound.
 */
class AchievementsRatingAdapter : ListAdapter<Any, RecyclerView.ViewHolder> (LikesAuthorsDiffCallback(2)) {

    inner class AchievementViewHolder(val binding: AchievementRatingBinding) : RecyclerView.ViewHolder(binding.root) {


        /**
         * Loads the drawable through ResourcesCompat with a null theme, so it is not styled by the
         * current activity theme.
         */
        fun setIcon(icon: Int) {
            binding.icon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.root.context.resources, icon, null
                )
            )
        }

        /**
         * Swaps the numeric place text for a medal image; the last branch of the place logic in
         * binding swaps back, which a reused row needs.
         */
        fun showPlaceIcon(iconId: Int) {
            binding.let {
                it.placeIcon.show()
                it.placeView.hide()
                it.placeIcon.setImageResource(iconId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = AchievementViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.achievement_rating,
            parent,
            false
        ).let(AchievementRatingBinding::bind)
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = with(holder as AchievementViewHolder) {
        val current = getItem(position) as AchievementRating
        // Strings are read for a locale picked from Lingver's current language: "ru" in any letter
        // case selects ru-RU, and every other language selects the locale built from "us"/"US", so
        // matching always uses one of these two string sets.
        val r =
                    itemView.context.localizedResources(
                        if (Lingver.getInstance().getLocale().language.equals("ru", true)) Locale("ru", "RU")
                        else Locale("us", "US"))
        with(binding) {

            // Names containing the places achievement text are split onto two lines at the first
            // comma; other names, including null, are shown as they are.
            nameView.text = if (current.name?.contains(
                    r.getString(
                                R.string.achievements_places),
                               true) == true) {

                // Move the text after the first comma onto a new line
                val text = current.name ?: ""
                val commaPosition = text.indexOf(",")
                if (commaPosition != -1) {
                    val buffer = StringBuffer(text)
                    // Example: "Top places, Europe" has its comma at index 10 followed by a space,
                    // which becomes a newline, giving "Top places\nEurope"; "A,B" has no space, so
                    // a newline is inserted after the comma, giving "A,\nB". The length check
                    // stops a trailing comma from reading past the end; the newline is then
                    // appended.
                    if (commaPosition < (text.length - 1) && text[commaPosition + 1] == ' ') {
                        buffer.setCharAt(commaPosition + 1, '\n')
                    } else {
                        buffer.insert(commaPosition + 1, '\n')
                    }
                    buffer.toString()
                } else text
            } else current.name
            placeView.text = current.place.toString()

            // True when statusText contains the won string, ignoring case; only then can places 1
            // to 3 get a medal image.
            val isTop3Places = current.statusText?.contains(
                r.getString(
                    R.string.achievements_won),
               true) == true

            // Branch order matters: the most-liked-story status hides both place views before any
            // medal check, so such a row shows no place even at 1 to 3. A place outside 1..3, or a
            // row not marked as won, falls to the last branch, which shows the number.
            if (current.statusText?.contains(
                    r.getString(
                        R.string.achievements_most_liked_story),
                   true) == true
            ) {
                placeView.hide()
                placeIcon.hide()
            } else if (isTop3Places && current.place == 1) {
                showPlaceIcon(R.drawable.first_place)
            } else if (isTop3Places && current.place == 2) {
                showPlaceIcon(R.drawable.second_place)
            } else if (isTop3Places && current.place == 3) {
                showPlaceIcon(R.drawable.third_place)
            } else {
                placeView.show()
                placeIcon.hide()
            }
            // The change arrow appears only when both the current and the old place are known.
            // Example: place 5 with placeOld 5 or 3 gets place_down, because ties count as down;
            // placeOld 7 with place 4 gets place_up. When the current place is 1 to 3, no arrow
            // drawable is assigned.
            if (current.place != null && current.placeOld != null) {
                val isTop3PlaceOld =
                    current.place in 1..3
                if (current.place!! >= current.placeOld!! && !isTop3PlaceOld) {
                    placeChangeIcon.setImageResource(R.drawable.place_down)
                } else if (current.placeOld!! > current.place!! && !isTop3PlaceOld) {
                    placeChangeIcon.setImageResource(R.drawable.place_up)
                }
                placeChangeIcon.show()
            } else {
                placeChangeIcon.hide()
            }

            // Picks the category icon from the first branch whose string occurs in the name,
            // ignoring case. A name matching several strings gets the icon of the earliest match,
            // and a null name, or one matching none of them, gets no setIcon call.
            with(current.name) {
                when {
                    this?.contains(r.getString(
                        R.string.achievements_most_popular_text), true
                    ) == true -> {
                        setIcon(R.drawable.message_questions)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_places), true
                    ) == true -> {
                        setIcon(R.drawable.places_icon)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_weekly_meeting), true
                    ) == true -> {
                        setIcon(R.drawable.alf_neon)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_most_liked_profile), true
                    ) == true -> {
                        setIcon(R.drawable.places_icon)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_volonteers), true
                    ) == true -> {
                        setIcon(R.drawable.alf_with_watch)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_most_commented_profile), true
                    ) == true -> {
                        setIcon(R.drawable.use_devices)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_most_active_reposter), true
                    ) == true -> {
                        setIcon(R.drawable.look_down)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_different_countries), true
                    ) == true -> {
                        setIcon(R.drawable.places_icon)
                    }
                    // This generic achievements string is tested before the more specific strings
                    // below it, so any name containing it stops here with places_icon.
                    this?.contains(r.getString(
                        R.string.achievements), true
                    ) == true -> {
                        setIcon(R.drawable.places_icon)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_informed_reporter), true
                    ) == true -> {
                        setIcon(R.drawable.alf_key)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_id_card), true
                    ) == true -> {
                        setIcon(R.drawable.alf_guy)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_on_the_wave), true
                    ) == true -> {
                        setIcon(R.drawable.lifetrails_experience)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_overnight_fame), true
                    ) == true -> {
                        setIcon(R.drawable.use_devices)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_informed_reporter), true
                    ) == true -> {
                        setIcon(R.drawable.alf_key)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_loved), true
                    ) == true -> {
                        setIcon(R.drawable.alf_puzzle)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_the_most_confirmed_stories), true
                    ) == true -> {
                        setIcon(R.drawable.alf_relief)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_the_most_recognized_stories), true
                    ) == true -> {
                        setIcon(R.drawable.alf_neon)
                    }
                    this?.contains(r.getString(
                        R.string.achievements_most_commented_stories), true
                    ) == true -> {
                        setIcon(R.drawable.alf_neon)
                    }
                }
            }
        }
    }
}
