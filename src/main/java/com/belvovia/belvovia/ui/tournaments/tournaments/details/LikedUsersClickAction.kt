/*
 * Opens a bottom sheet listing the users who liked this tournament.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details

import android.view.View
import com.belvovia.belvovia.data.network.model.response.TournamentDetailsResponse
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet

internal class LikedUsersClickAction(
    private val response: TournamentDetailsResponse,
    private val fragment: TournamentDescriptionFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The sheet gets the tournament id as a string with the event content type, is shown
        // through the child fragment manager, and is tagged with the fragment's class name.
        LikesAuthorsBottomSheet.newInstance(response.id.toString(), ContentTypes.EVENT).show(fragment.childFragmentManager, TournamentDescriptionFragment::class.java.toString())
    }
}
