/*
 * Holds one event's row data: id, name, distance and status, with optional duration, score,
 * criteria and steps. isExpanded is the only mutable field and starts false.
 */
package app.offset

import com.belvovia.belvovia.data.network.model.response.CriteriaResponse

data class OffsetItem(
    val eventId: Int,
    val name: String,
    val distance: Float,
    val duration: Int?,
    val status: String,
    val statusMessage: String?,
    val score: String?,
    val criteria: CriteriaResponse?,
    val steps: Int?,
    var isExpanded: Boolean = false,
    val isTrackCyclic: Boolean = false,
    val isStepType: Boolean = false,
)
