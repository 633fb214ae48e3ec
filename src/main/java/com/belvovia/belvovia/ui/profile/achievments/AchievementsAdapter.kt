/*
 * Binds a paged list of achievements into cards showing the event photo, name, date range, like
 * and member counts, a coloured status badge, the participant's stats and a nested list of
 * placings. The event's status text is compared with localized strings to pick the badge, and that
 * choice also decides whether the certificate button and the ratings summary appear. Each holder
 * creates one rating adapter and reuses it on every later bind. Its click handlers, set once, act
 * on the achievement stored on the holder at bind time. Binding the last item calls the load-more
 * callback so the owner can append the next page.
 */
package com.belvovia.belvovia.ui.profile.achievments

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.Achievement
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsDiffCallback
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.localizedResources
import com.belvovia.core.extensions.openUri
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.yariksoffice.lingver.Lingver
import com.belvovia.belvovia.databinding.AchievementItemBinding
import java.util.Locale
import org.joda.time.format.DateTimeFormat

/**
 * The certificate button can appear only when userId equals currentUserId. Items are held as Any
 * and cast to Achievement when bound.
 */
class AchievementsAdapter(
    val userId: Int,
    val currentUserId: Int,
    private val loadMoreAchievements: () -> Unit
) :
    ListAdapter<Any, AchievementsAdapter.AchievementViewHolder>(LikesAuthorsDiffCallback(1)) {
    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        // Positions outside the current list are skipped, so getItem is never called out of range.
        if(position <0 || position > currentList.lastIndex) return
        val lastIndex = currentList.lastIndex
        // Any item that is not an Achievement makes this cast throw ClassCastException.
        val achievement = getItem(position) as Achievement
        holder.achievement = achievement
        val context = holder.itemView.context
        // This context loads the Russian strings when the Lingver locale's language is "ru", and
        // Locale("us", "US") otherwise. It is used only to match status text; the labels shown on
        // screen come from the plain context.
        val localizedContext = context.localizedResources(
            locale =  if (Lingver.getInstance().getLocale().language == "ru") Locale("ru", "RU") else Locale("us", "US"))
        holder.binding.apply {
            Glide.with(root.context).load(achievement.event?.photo).placeholder(R.color.event_placeholder_image).into(image)
            val fm = DateTimeFormat.forPattern("dd.MM")
            name.text = achievement.event?.name
            // Example: a start of 5 March and an end of 12 March gives "05.03-12.03"; a missing date
            // stays empty.
            dates.text = "${achievement.event?.date_start?.let { fm.print(it) }.orEmpty()}-${achievement.event?.date_end?.let { fm.print(it) }.orEmpty()}"
            likeCount.text = achievement.event?.stats?.likeCount.toString()
            memberCount.text = achievement.event?.stats?.memberCount.toString()
            // These comparisons ignore case. A null status makes all three false, so no branch
            // below runs and the card keeps the text and colour it was given before.
            val inProgress =
                achievement.event?.status_text?.equals(localizedContext.getString(R.string.results_in_progress), true) == true
            val done = achievement.event?.status_text?.equals(localizedContext.getString(R.string.success_achievement), true) == true
            val failed = achievement.event?.status_text?.equals(localizedContext.getString(R.string.dropped_achievement), true) == true
            statusCard.apply {
                // Hiding first stops a recycled holder from showing the previous item's button,
                // because only the in-progress branch can show it again.
                certificateButton.hide()
                // The order of checks is failed, then done, then in progress, so the first match
                // sets the badge.
                when{
                    failed ->{
                        statusText.text = context.getString(R.string.status_retired)
                        setCardBackgroundColor(context.resources.getColor(R.color.main_pink, context.theme))
                    }
                    done ->{
                        statusText.text = context.getString(R.string.status_finished)
                        setCardBackgroundColor(context.resources.getColor(R.color.success_achievement, context.theme))
                    }
                    inProgress ->{
                        statusText.text = context.getString(R.string.status_in_progress)
                        setCardBackgroundColor(context.resources.getColor(R.color.result_progress, context.theme))
                        // The certificate button is hidden unless in progress, and is shown
                        // only when a certificate exists and the profile owner is viewing it.
                        certificateButton.setViewVisible(!achievement.certificate.isNullOrEmpty() && userId == currentUserId)
                    }
                }
            }

            // Distance falls back to "0" when stats or distance is missing. The other three lines
            // print the value's string form as it is.
            distance.text = "${context.getString(R.string.distance)}: ${context.getString(R.string.distance_km, achievement.stats?.distance?.toString() ?: "0" )}"
            score.text = "${context.getString(R.string.score)}: ${achievement.stats?.score}"
            steps.text = "${context.getString(R.string.steps)}: ${achievement.stats?.steps}"
            elevation.text =
                "${context.getString(R.string.elevation)}: ${achievement.stats?.totalElevationGain}"

            // This is the same case-insensitive test as inProgress. On a null status it yields
            // false, because the localized string is never null.
            val isGoal = achievement.event?.status_text.equals(localizedContext.getString(R.string.results_in_progress), true)
            // Only podium places count. For example, places 1, 4 and 2 give a count of "2".
            val ratings = achievement.ratings.values.filter { it?.place in arrayOf(1, 2, 3) }
            if(isGoal && ratings.isNotEmpty()) {
                ratingsRow.visibility = View.VISIBLE
                ratingsCount.text = ratings.size.toString()
            } else {
                ratingsRow.visibility = View.GONE
            }
            // The adapter is created on the first bind and then reused. The full list of ratings
            // with any place goes to it, not just the podium ones.
            if(holder.ratingAdapter == null)
                holder.ratingAdapter = AchievementsRatingAdapter()
            bodyContainer.adapter = holder.ratingAdapter
            holder.ratingAdapter?.submitList(achievement.ratings.values.filter { it?.place != null })
            // The stats row is hidden only when the score is exactly 0.0. Missing stats give null,
            // which is not equal to 0.0, so the views stay visible.
            val visible = achievement.stats?.score != 0.0
            distanceIcon.setViewVisible(visible)
            scoreIcon.setViewVisible(visible)
            score.setViewVisible(visible)
            distance.setViewVisible(visible)
            this.steps.setViewVisible(visible)
            elevation.setViewVisible(visible)
            ratingsToggle.setViewVisible(visible)
            ratingsArrow.setViewVisible(visible)

        }
        // Request the next page once the last item has been bound
        if(holder.layoutPosition == lastIndex && holder.layoutPosition >= 0) loadMoreAchievements()

    }

    /**
     * The view is inflated without being attached, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder =
        AchievementViewHolder(
            AchievementItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * achievement is refreshed on every bind, so the listeners registered once in init always read
     * the item currently shown.
     */
    inner class AchievementViewHolder(val binding: AchievementItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var achievement: Achievement? = null
        var ratingAdapter : AchievementsRatingAdapter? = null
        // The state is taken from the body's current visibility. Opening the list sets the arrow's
        // rotationX to 180, switches the label to the close text and shows the divider and the
        // nomination header. Closing reverses all of these.
        fun toggleRatings(){
            val visible = binding.bodyContainer.visibility == View.VISIBLE
            binding.ratingsArrow.rotationX = if(visible) 0f else 180f
            val openString = itemView.context.getString(R.string.open_list)
            val closeString = itemView.context.getString(R.string.close_list)
            binding.ratingsToggle.text = if(visible) openString else closeString
            if(visible) binding.dividerRating.hide() else binding.dividerRating.show()
            if(visible) binding.ratingByNomination.hide() else binding.ratingByNomination.show()
            binding.bodyContainer.visibility = if(visible) View.GONE else View.VISIBLE
        }

        init {
            binding.certificateButton.setSafeOnClickListener {
                // If parsing throws, uri stays null and openUri is still called with null.
                if (!achievement?.certificate.isNullOrEmpty()) {
                    var uri: Uri? = null
                    try {
                        uri = Uri.parse(achievement?.certificate)
                    } catch (ignored: Exception) {
                    }
                    openUri(binding.root.context, uri)
                }
            }
            // The label and the arrow share one toggle, so tapping either one flips the same
            // state.
            binding.ratingsToggle.setSafeOnClickListener {
                toggleRatings()
            }
            binding.ratingsArrow.setSafeOnClickListener {
                toggleRatings()
            }

        }
    }

}
