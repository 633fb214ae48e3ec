/*
 * Maps a region response to Region. A null response or id falls back to id 1, and a null name
 * falls back to an empty string.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.RegionResponse
import com.belvovia.belvovia.domain.model.Region

object RegionMapper : Mapper<RegionResponse?, Region> {

    override fun map(t: RegionResponse?): Region {
        return Region(
            id = t?.id ?: 1,
            fullName = t?.fullName ?: ""
        )
    }
}
