/*
 * Builds the domain SocialsModel from an optional SocialsResponse, passing each of its three
 * networks to SocialMapper; a null response still yields a model, with every network receiving
 * null.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.SocialsResponse
import com.belvovia.belvovia.domain.model.SocialsModel

object SocialsMapper : Mapper<SocialsResponse?, SocialsModel> {
    override fun map(t: SocialsResponse?): SocialsModel {
        return SocialsModel(
            vkontakte = SocialMapper.map(t?.vkontakte),
            facebook = SocialMapper.map(t?.facebook),
            google = SocialMapper.map(t?.google)
        )
    }
}
