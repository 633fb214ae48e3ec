/*
 * Builds the domain Profile from a possibly null profile response, copying plain fields directly
 * and handing nested parts to their own mappers. The rating, settings and company mappers receive
 * the nested value even when it is null, and each still returns an object rather than null.
 * Counters such as awards, likes, friends and bonuses go through intOrZero.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.ProfileResponse
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.model.TimeZone
import com.belvovia.core.extensions.intOrZero

object ProfileMapper : Mapper<ProfileResponse?, Profile> {
    /**
     * Each friend goes through this same map call, so nested friend lists are mapped as deep as
     * the response nests them. A null friends list stays null rather than becoming empty.
     */
    override fun map(t: ProfileResponse?): Profile {
        // Only the timezone identifier comes from the response, and it is empty when missing. name
        // and offset are always empty. Friends go through this same mapper, so each becomes a
        // full Profile.
        return Profile(
            id = t?.id,
            name = t?.fullName,
            firstName = t?.firstName,
            lastName = t?.lastName,
            avatar = t?.avatar,
            age = t?.age,
            sex = t?.gender,
            height = t?.height,
            weight = t?.weight,
            dateOfBirth = t?.dateOfBirth,
            rating = SimpleRatingMapper.map(t?.rating),
            awardCount = t?.awardCount.intOrZero(),
            likeCount = t?.likeCount.intOrZero(),
            isFriend = t?.isFriend,
            friendRequest = t?.friendRequest,
            friendsCount = t?.friendsCount.intOrZero(),
            location = CountryCityRegionAddressMapper.map(t?.location),
            socials = SocialsMapper.map(t?.socials),
            email = t?.email,
            emailConfirm = t?.emailConfirm,
            phone = t?.phone,
            referralLink = t?.referralLink,
            settings = ProfileSettingsMapper.map(t?.settings),
            approveRequested = t?.approveRequested,
            company = ProfileCompanyMapper.map(t?.company),
            timezone = TimeZone(
                name = "",
                offset = "",
                id = t?.timezone ?: ""
            ),
            bonuses = t?.bonuses.intOrZero(),
            language = t?.language,
            sportCategory = t?.sportCategory,
            distanceUnit = t?.distanceUnit,
            participationType = t?.participationType,
            friends = t?.friends?.map { map(it) },
        )
    }
}
