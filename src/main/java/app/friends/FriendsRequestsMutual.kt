/*
 * Holds an optional mutual count and user id list, both null by default.
 */
package app.friends

data class FriendsRequestsMutual(
    val count: Int? = null,
    val users: List<Int>? = null
)
