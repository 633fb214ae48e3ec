/*
 * Holds the rating summary screen's state and sorts loaded entries by the selected tab. Each
 * entry's end date is compared with the current time, and the kept entries are then split into
 * tournaments and challenges by type id. These derived lists are computed when an instance is
 * built, so they reflect the time of the last copy.
 */
package com.belvovia.belvovia.ui.rating.summary.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.formatDate
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse
import com.belvovia.belvovia.data.network.model.response.RatingSummaryResponse.RatingSummaryType
import com.belvovia.core.compose.BaseState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.immutableListOf

import org.joda.time.DateTime

@Keep
data class RatingSummaryState(
    override val isLoading: Boolean = false,
    override val errorMessage: String? = null,
    val selectedTab: Tab = Tab.ACTIVE,
    val summary: ImmutableList<RatingSummaryResponse> = immutableListOf(),
) : BaseState() {

    // Active entries end after now, completed entries have already ended
    private val selectedSummary = summary.filter { item ->
        val eventEndDate =
            item.event?.dateEnd ?: item.challenge?.dateEnd
        // The event end date wins over the challenge one. The time is kept, so an entry ending at
        // 18:30 stays active until 18:30 that day.
        val dateEnd = eventEndDate?.let {
            // An entry with neither an event nor a challenge end date is left out of both tabs.
            it.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")
        } ?: return@filter false
        return@filter when (selectedTab) {
            Tab.ACTIVE -> {
                // Example: an entry ending at 18:30 today, checked at 17:00, shows under ACTIVE.
                // An entry ending exactly now is in neither tab.
                DateTime().isBefore(DateTime.parse(dateEnd))
            }

            Tab.COMPLETED -> {
                return@filter DateTime().isAfter(DateTime.parse(dateEnd))
            }

        }
    }

    val tournaments = selectedSummary.filter { it.type == RatingSummaryType.EVENT.id }

    val challenges = selectedSummary.filter { it.type == RatingSummaryType.CHALLENGE.id }

    enum class Tab(@StringRes val stringRes: Int) {
        ACTIVE(R.string.active),
        COMPLETED(R.string.completed)
    }
}
