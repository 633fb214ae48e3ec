/*
 * Holds one selectable league entry for a filter list, with optional display data.
 */
package app.filter.model

import androidx.annotation.StringRes

data class LeagueFilterItem(
    val leagueId: Int?,
    var isSelected: Boolean,
    val name: String? = null,
    @StringRes val nameRes: Int? = null,
    val icon: String? = null
)
