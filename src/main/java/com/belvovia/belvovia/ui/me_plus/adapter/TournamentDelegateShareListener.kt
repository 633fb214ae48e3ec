/*
 * Shares a tournament row's loaded photo along with text made from the tournament name, a share
 * message, the start date and a link ending in the item id. All data is read from the holder at
 * click time, so it matches the item the row currently shows.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.core.extensions.shareBitmap
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.belvovia.belvovia.databinding.TournamentItemBinding

class TournamentDelegateShareListener(
  private val viewHolder: AdapterDelegateViewBindingViewHolder<FeedWidgetModel.EventTournament, TournamentItemBinding>
) : Function1<View, Unit> {
  override operator fun invoke(it: View) {
    viewHolder.run {

      // Only a loaded BitmapDrawable is shared; any other drawable, such as the placeholder
      // ColorDrawable, means there is nothing to share.
      if (binding.profileCard.photoImage.drawable !is BitmapDrawable) {
        return
      }

      val bitmap = (binding.profileCard.photoImage.drawable as BitmapDrawable).bitmap
      // A null name or a null start date is appended as the word "null", because StringBuilder
      // writes that for null values.
      val span = StringBuilder()
        .append(item.data.tournamentDetails?.name).append('\n')
        .append(context.getString(R.string.me_moments_share_text)).append(' ')
        .append(item.data.tournamentDetails?.dateStart?.toLocalDate())
        .append(" \n\n https://share.example/tournament/").append(item.id)
        .toString()

      context.shareBitmap(bitmap = bitmap, tournamentName = span)
    }
  }
}
