/*
 * Holds a saved track parsed from JSON with snake_case keys, and builds the domain Track from it
 * through toTrack.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.intOrZero
import com.google.gson.annotations.SerializedName

data class SaveTrackResponse(
    val id: Int?,
    @SerializedName("type_id")
    val typeId: Int?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("start_date_local")
    val startDateLocal: String?,
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("moving_time")
    val movingTime: Int?,
    @SerializedName("route")
    val route: String?,
) {

    /**
     * The Track id comes from the caller's argument, not from this response; the response's own id
     * becomes text for description, so a null id gives "null".
     */
    fun toTrack(id: Int?): Track {
        return Track(
            id = id.intOrZero(),
            sportId = typeId.intOrZero(),
            distance = distance.floatOrZero(),
            description = this.id.toString()
        )
    }

}
