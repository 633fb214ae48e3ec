package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.TimeZoneResponse
import com.belvovia.belvovia.domain.model.TimeZone

object TimeZoneMapper : Mapper<TimeZoneResponse, TimeZone> {
    override fun map(t: TimeZoneResponse): TimeZone {
        // The response name becomes the timeZone field; id and offset pass through.
        return TimeZone(
            id = t.id,
            offset = t.offset,
            timeZone = t.name
        )
    }
}
