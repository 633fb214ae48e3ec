/*
 * Copies a social link's id, primary flag and url into SocialModel, leaving each null when the
 * response or that field is null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.SocialResponse
import com.belvovia.belvovia.domain.model.SocialModel

object SocialMapper : Mapper<SocialResponse?, SocialModel> {
    override fun map(t: SocialResponse?): SocialModel {
        return SocialModel(
            id = t?.id,
            primary = t?.primary,
            url = t?.url,
        )
    }
}
