/*
 * Builds the list-row delegate that renders a TrackAndSport into a training row and reports taps
 * through onClick. When the track has no name, a display name is composed from the activity type
 * and the hour of the start time, with word order depending on a Russian locale and, in Russian,
 * on whether the sport is running. The StringBuilder helpers and getDaytimeName below serve only
 * that naming step. The rest of the bind fills time, distance, moving time, steps, the sport icon
 * through Glide and the tracker logo.
 */
package com.belvovia.belvovia.ui.my_trainings.adapter

import android.content.Context
import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.extensions.formatDistance
import com.belvovia.belvovia.ui.util.extensions.formatMovingTime
import com.belvovia.core.extensions.getDrawableCompat
import com.belvovia.belvovia.ui.util.extensions.isRussianLocale
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.TrainingItemBinding
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

fun getTrainingItemAdapterDelegate(onClick: (item: TrackAndSport) -> Unit) =
    adapterDelegateViewBinding<TrackAndSport, Any, TrainingItemBinding>(
        { layoutInflater, root -> TrainingItemBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            // A null status passes null to setImageDrawable, clearing any icon left from an
            // earlier item bound to this row.
            binding.completeIv.setImageDrawable(item.track.stoodStatus?.let { context.getDrawableCompat(it.getIcon()) })
            binding.timeTv.text = item.track.startDateUser?.let { DateTimeFormat.forPattern("HH:mm").print(it) } ?: ""
            var activityName = item.track.name.orEmpty()
            // orEmpty already turns a null name into "", so this branch runs only when the track
            // has a null or empty name.
            if (activityName.isNullOrEmpty()) {
                // A missing sportId, or an id that fromSportId does not resolve, both fall back to
                // ActivityType.OTHER.
                val activityType = item.track.sportId?.let { ActivityType.fromSportId(it.toInt())} ?: ActivityType.OTHER
                var tvContent = StringBuilder()
                val sportName = context.getString(activityType.resultName)
                val sportDate = item.track.startDateUser
                val isRuRus = context.resources.isRussianLocale()
                // Running in Russian uses its own daytime words, placed before or after the sport name
                if (activityType == ActivityType.RUNNING && isRuRus) {
                    // Branches are tried in order, so hour 7, which lies in both 4..7 and 7..11,
                    // takes the early-morning wording. With no start date the hour is null,
                    // nothing matches and the name stays empty. For example, at 13:00 the row
                    // reads the sport name followed by the afternoon label.
                    when (sportDate?.hourOfDay) {
                        in 0..3, 23 -> tvContent.appendCapitalLabel(context.getString(R.string.daytime_result_name_night_2)).appendType(sportName)
                        in 4..7 -> tvContent.appendCapitalType(sportName).appendLabel(context.getString(R.string.daytime_result_name_early_morning_2))
                        in 7..11 -> tvContent.appendCapitalLabel(context.getString(R.string.daytime_result_name_morning_2)).appendType(sportName)
                        in 12..14 -> tvContent.appendCapitalType(sportName).appendLabel(context.getString(R.string.daytime_result_name_afternoon))
                        in 15..16 -> tvContent.appendCapitalLabel(context.getString(R.string.daytime_result_name_late_afternoon_2)).appendType(sportName)
                        in 17..22 -> tvContent.appendCapitalLabel(context.getString(R.string.daytime_result_name_evening_2)).appendType(sportName)
                    }
                } else {
                    // The label comes first outside Russian and second inside it; getDaytimeName
                    // returns "" without a start date, leaving only the sport name and its
                    // separating space.
                    if (isRuRus) {
                        tvContent.appendCapitalType(sportName).appendLabel(getDaytimeName(context, item.track.startDateUser))
                    } else {
                        tvContent.appendCapitalLabel(getDaytimeName(context, item.track.startDateUser)).appendType(sportName)
                    }
                }
                // Capitalises just the first character using the default locale, since either a
                // label or a sport name may lead.
                activityName = tvContent.toString()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            binding.nameTv.text = activityName
            binding.resultDistanceTv.text = formatDistance(item.track.distance, context)
            binding.resultTimeTv.text = item.track.movingTime?.let { it.formatMovingTime(context) }
            val steps = item.track.steps
            // Zero steps are treated like missing steps, so the divider, icon and count are hidden
            // or shown together.
            val isStepsVisible = steps != null && steps != 0
            val stepsVisibility = if (isStepsVisible) View.VISIBLE else View.GONE
            binding.resultStepsDivider.visibility = stepsVisibility
            binding.resultStepsIv.visibility = stepsVisibility
            binding.resultStepsTv.visibility = stepsVisibility
            binding.resultStepsTv.text = steps?.toString() ?: ""

            // An unknown sport id falls back to the running icon.
            Glide.with(binding.root).load(ActivityType.fromSportId(item.sport.id)?.iconRes ?: R.drawable.ic_run_black_24).into(binding.trainIcon)
            val logoDrawable = item.track.tracker?.getLogoDrawable()
            // The image is set only when a logo exists; otherwise the view is hidden so the old
            // logo is not shown.
            binding.trackerIv.visibility = if (logoDrawable == null) View.GONE else View.VISIBLE
            logoDrawable?.let {
                binding.trackerIv.setImageDrawable(binding.root.context.getDrawableCompat(it))
            }

            // The listener is set on every bind, so it always passes the item currently bound to
            // this row.
            binding.root.setSafeOnClickListener {
                onClick(item)
            }
        }
    }

/**
 * Helpers for whichever word comes first append a trailing space as separator; the second word is
 * appended bare.
 */
private fun StringBuilder.appendCapitalType(type: String): StringBuilder {
    return this.append(type).append(" ")
}
private fun StringBuilder.appendType(type: String): StringBuilder {
    return this.append(type)
}
private fun StringBuilder.appendCapitalLabel(label: String): StringBuilder {
    return this.append(label).append(" ")
}
private fun StringBuilder.appendLabel(label: String): StringBuilder {
    return this.append(label)
}

/**
 * Maps the start hour to a daytime word; first match wins, so hour 7 is early morning, and a null
 * time gives "".
 */
fun getDaytimeName(context: Context, time: DateTime?): String {
    return when (time?.hourOfDay) {
        in 0..3, 23 ->
            context.getString(R.string.daytime_result_name_night)
        in 4..7 ->
            context.getString(R.string.daytime_result_name_early_morning)
        in 7..11 ->
            context.getString(R.string.daytime_result_name_morning)
        in 12..14 ->
            context.getString(R.string.daytime_result_name_afternoon)
        in 15..16 ->
            context.getString(R.string.daytime_result_name_late_afternoon)
        in 17..22 ->
            context.getString(R.string.daytime_result_name_evening)
        else ->
            ""
    }

}
