/*
 * Holds a required enabled flag, with an optional scalable flag and story id list.
 */
package app.vk

data class GroupsLiveCovers(
    val isEnabled: Boolean,
    val isScalable: Boolean? = null,
    val storyIds: List<String>? = null
)
