/*
 * One DiffUtil item callback shared by several ListAdapters whose items are typed as Any. The
 * constructor mode decides which concrete type both items are cast to and which fields are
 * compared. If the mode does not match the list's item type, diffing throws a ClassCastException.
 */
package com.belvovia.belvovia.ui.common.likedUsers

import androidx.recyclerview.widget.DiffUtil
import com.belvovia.belvovia.data.network.model.response.LikeAuthorUserResponse
import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import com.belvovia.belvovia.data.network.model.response.PacketResponse
import com.belvovia.belvovia.domain.model.Achievement
import com.belvovia.belvovia.domain.model.AchievementRating

// mode selects the compared item type: 0 like authors, 1 achievements, 2 ratings, 3 packets, otherwise packet options
class LikesAuthorsDiffCallback(val mode: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Mode 1 matches by event id, so two achievements with null events count as the same item.
     * Mode 2 matches by name. The other modes use full equality.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (mode) {
            0 -> (oldItem as LikeAuthorUserResponse) == (newItem as LikeAuthorUserResponse)
            1 -> (oldItem as Achievement).event?.id == (newItem as Achievement).event?.id
            2 -> (oldItem as AchievementRating).name == (newItem as AchievementRating).name
            3 -> (oldItem as PacketResponse) == (newItem as PacketResponse)
            4 -> (oldItem as PacketOptionResponse) == (newItem as PacketOptionResponse)
            else -> (oldItem as PacketOptionResponse) == (newItem as PacketOptionResponse)
        }
    }

    /**
     * Modes 0, 3, 4 and any other value compare only ids, where mode 0 uses the nested user id.
     * Modes 1 and 2 use full equality.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (mode) {
            0 -> (oldItem as LikeAuthorUserResponse).user.id == (newItem as LikeAuthorUserResponse).user.id
            1 -> (oldItem as Achievement) == (newItem as Achievement)
            2 -> (oldItem as AchievementRating) == (newItem as AchievementRating)
            3 -> (oldItem as PacketResponse).id == (newItem as PacketResponse).id
            4 -> (oldItem as PacketOptionResponse).id == (newItem as PacketOptionResponse).id
            else -> (oldItem as PacketOptionResponse).id == (newItem as PacketOptionResponse).id
        }
    }
}
