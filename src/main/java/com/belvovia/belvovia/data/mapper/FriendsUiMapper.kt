/*
 * Makes a friends-list Friend from a profile response.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.ui.friends.model.Friend

object FriendsUiMapper : Mapper<ProfileResponse, Friend> {
    /**
     * id falls back to 0, and the name uses fullName, then name, then an empty string.
     */
    override fun map(t: ProfileResponse) = Friend(
        id = t.id ?: 0,
        name = t.fullName ?: t.name.orEmpty(),
        avatar = t.avatar
    )
}
