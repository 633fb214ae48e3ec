/*
 * Maps taps on the track popup menu to callbacks. Add-to-friends passes the track's user id, and
 * complaint passes the track id as a string. The menu is told an item was handled only for these
 * two ids.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel

/**
 * Holds the item given at construction, so menu actions always refer to the row that opened the
 * popup.
 */
class TrackPopupMenuListener(
    private val addToFriendsClick: (userId: Int?) -> Unit,
    private val track: FeedWidgetModel.Track,
    private val complaintClick: (trackId: String) -> Unit,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_to_friends -> {
                addToFriendsClick(track.data.user?.id)
                true
            }
            R.id.complaint -> {
                complaintClick(track.data.track?.id.toString())
                true
            }
            else -> false
        }
    }
}
