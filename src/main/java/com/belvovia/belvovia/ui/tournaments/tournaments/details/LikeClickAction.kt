/*
 * Toggles the tournament's like in the description fragment when the like view is clicked. The
 * counter text, its colour and the heart icon change, then the liked flag on the held response is
 * flipped. That flag, not the icon, decides which branch the next click takes.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.content.Context
import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.domain.model.ContentTypes
import java.util.Locale
import androidx.core.content.ContextCompat

internal class LikeClickAction(
    private val response: TournamentDetailsResponse,
    private val fragment: TournamentDescriptionFragment,
    private val context: Context
) : (View) -> Unit {

    // Updates the counter and icon locally, then sends the toggle to the view model.
    override fun invoke(view: View) {
        if (!response.liked) {
            fragment.viewBinding.likesCountText.setTextColor(ContextCompat.getColor(fragment.viewBinding.likesCountText.context, R.color.colorPrimary))
            // The count is read back from the displayed text and formatted in the default locale,
            // so a shown "12" becomes "13".
            fragment.viewBinding.likesCountText.text = String.format(Locale.getDefault(), "%d", fragment.viewBinding.likesCountText.text.toString().toInt() + 1)
            fragment.viewBinding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_love_colored))
            response.liked = true
        } else {
            fragment.viewBinding.likesCountText.setTextColor(ContextCompat.getColor(fragment.viewBinding.likesCountText.context, R.color.black))
            // Unliking reverses the step, so a shown "13" returns to "12".
            fragment.viewBinding.likesCountText.text = String.format(Locale.getDefault(), "%d", fragment.viewBinding.likesCountText.text.toString().toInt() - 1)
            fragment.viewBinding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_love))
            response.liked = false
        }
        // The same call is made in both branches, so the view model is not told which way the like
        // went.
        fragment.viewModel.like(ContentTypes.EVENT, response.id.toString())
    }
}
