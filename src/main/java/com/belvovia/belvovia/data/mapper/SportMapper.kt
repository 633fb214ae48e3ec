/*
 * Converts a SportResponse into the domain Sport by copying fields, with two exceptions: a null
 * steps flag becomes false, and paceFormat becomes the PaceFormat whose key equals the response
 * value, or null when no key matches.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.SportResponse
import com.belvovia.belvovia.domain.model.Sport

object SportMapper : Mapper<SportResponse, Sport> {
    override fun map(t: SportResponse): Sport {
        return Sport(
            id = t.id,
            isStepType = t.steps ?: false,
            code = t.code,
            name = t.name,
            icon = t.icon,
            photo = t.photo,
            paceFormat = Sport.PaceFormat.values().find { format -> format.key == t.paceFormat },
            cyclic = t.cyclic
        )
    }
}
