/*
 * Nine optional per-section counts, such as albums, photos and videos, each null unless set.
 */
package app.vk

data class GroupsCountersGroup(
    val addresses: Int? = null,
    val albums: Int? = null,
    val audios: Int? = null,
    val audioPlaylists: Int? = null,
    val docs: Int? = null,
    val market: Int? = null,
    val photos: Int? = null,
    val topics: Int? = null,
    val videos: Int? = null
)
