/*
 * Fills a tournament row each time its holder is bound. It wires the share and action click
 * listeners, writes the name, registration deadline and date range, sets the like state and member
 * count, loads the photo, then hides several profile-card views. The payloads list is never read,
 * so every bind redraws the whole row. The listeners keep the holder rather than the item, so they
 * act on whatever item the holder shows when clicked.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.getMonthName
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.hide
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.TournamentItemBinding

class TournamentDelegateBind(
  private val onStatusSelected: (Int, Int) -> Unit,
  private val viewHolder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.EventTournament, TournamentItemBinding>
) : Function1<List<*>, Unit> {

  override operator fun invoke(payloads: List<*>) = viewHolder.run {
    binding.profileCard.iconImage.setSafeOnClickListener(
      TournamentDelegateShareListener(viewHolder)
    )
    // New listener objects are created on every bind and replace the ones from the previous bind.
    binding.button.setSafeOnClickListener(
      TournamentDelegateActionListener(onStatusSelected, this)
    )

    binding.profileCard.valueText.text = item.data.tournamentDetails?.name
    // The registration deadline uses the day of month and month name of registerTill. If the
    // details or registerTill are null, both format arguments are null.
    binding.profileCard.emailText.text = this@run.context.getString(R.string.me_plus_profile_card_email, item.data.tournamentDetails?.registerTill?.dayOfMonth, item.data.tournamentDetails?.registerTill?.let {
      // the uppercased first character is computed but not applied to the text
      getMonthName(this@run.context, it).also { date -> date.first().uppercaseChar() }
    })
    // When both months and years match, or both dates are null, v1 shows start and end days with one
    // formatted end date. Otherwise v2 formats the start and end dates separately.
    binding.profileCard.labelText.text = if (item.data.tournamentDetails?.dateStart?.monthOfYear == item.data.tournamentDetails?.dateEnd?.monthOfYear && item.data.tournamentDetails?.dateStart?.year == item.data.tournamentDetails?.dateEnd?.year) this@run.context.getString(R.string.me_plus_tournaments_label_format_v1, item.data.tournamentDetails?.dateStart?.dayOfMonth, item.data.tournamentDetails?.dateEnd?.dayOfMonth, item.data.tournamentDetails?.dateEnd?.let {
      // In the same-month case only dateEnd supplies the month name. For example, the 3rd and 7th
      // of one month give days 3 and 7 followed by that month's name once.
      getMonthName(this@run.context, it)
    }) else this@run.context.getString(R.string.me_plus_tournaments_label_format_v2, item.data.tournamentDetails?.dateStart?.dayOfMonth, item.data.tournamentDetails?.dateStart?.let {
      getMonthName(this@run.context, it)
    }, item.data.tournamentDetails?.dateEnd?.dayOfMonth, item.data.tournamentDetails?.dateEnd?.let {
      getMonthName(this@run.context, it)
    })
    // Liked items get the error colour and the filled hand icon, and other items get the primary
    // content colour and the empty icon. Both branches show likesCount through toString, which
    // yields "null" when the details or the count are missing.
    binding.profileCard.titleText.run {
      if (viewHolder.item.liked) {
        setTextColor(ContextCompat.getColor(context, R.color.error))
        viewHolder.binding.profileCard.avatarImage.setImageDrawable(
          ContextCompat.getDrawable(viewHolder.context, R.drawable.vc_icon_hand_like_filled)
        )
        text = viewHolder.item.data.tournamentDetails?.likesCount.toString()
      } else {
        setTextColor(ContextCompat.getColor(context, R.color.contentPrimary))
        viewHolder.binding.profileCard.avatarImage.setImageDrawable(
          ContextCompat.getDrawable(
            viewHolder.context,
            R.drawable.vc_icon_hand_like_empty
          )
        )
        text = viewHolder.item.data.tournamentDetails?.likesCount.toString()
      }
    }

    // TextView.textSize is set in sp, and here the value is 6.5 times the system scaled density.
    // For example, a scaledDensity of 2.0 gives 13sp, so the density factor applies on top of sp
    // scaling.
    binding.profileCard.valueText.textSize = 6.5f * Resources.getSystem().displayMetrics.scaledDensity
    // A missing stats object or memberCount shows as "null", because toString is called on a
    // nullable value.
    binding.profileCard.subtitleText.text = item.data.tournamentDetails?.stats?.memberCount.toString()
    val url = item.data.tournamentDetails?.originalPhotoURL
    // A black colour placeholder is shown until the photo loads. The share listener only acts once
    // the drawable is a BitmapDrawable, so a share click does nothing before then.
    Glide.with(context)
      .load(url)
      .placeholder(R.color.black)
      .into(binding.profileCard.photoImage)

    // hide
    binding.profileCard.iconImage.hide()
    // These views, together with iconImage above, are hidden on every bind, and nothing in this
    // method shows them again.
    binding.profileCard.dateText.hide()
    binding.profileCard.titleText.hide()
    binding.profileCard.avatarImage.hide()
  }
}
