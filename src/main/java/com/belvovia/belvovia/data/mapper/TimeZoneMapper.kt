/*
 * Converts a network TimeZoneResponse into the domain TimeZone, adding no defaults and no
 * conversion.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.TimeZoneResponse
import com.belvovia.belvovia.domain.model.TimeZone

object TimeZoneMapper : Mapper<TimeZoneResponse, TimeZone> {
    override fun map(t: TimeZoneResponse): TimeZone {
        // name, id and offset pass through.
        return TimeZone(
            id = t.id,
            offset = t.offset,
            name = t.name
        )
    }
}
