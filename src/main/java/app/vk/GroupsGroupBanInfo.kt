/*
 * Holds an optional ban comment, end date and reason, all null by default.
 */
package app.vk

import com.vk.sdk.api.groups.dto.GroupsBanInfoReason

data class GroupsGroupBanInfo(
    val comment: String? = null,
    val endDate: Int? = null,
    val reason: GroupsBanInfoReason? = null
)
