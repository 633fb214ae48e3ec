/*
 * Builds a domain User even when the response is null. Each text field falls back to an empty
 * string when the response or the field is null, the id passes through intOrZero, and the
 * location, which may also be null, is passed to CountryCityRegionAddressMapper.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.domain.model.User
import com.belvovia.core.extensions.intOrZero

object UserMapper : Mapper<UserResponse?, User> {
    override fun map(t: UserResponse?): User {
        return User(
            id = t?.id.intOrZero(),
            firstName = t?.firstName ?: "",
            lastName = t?.lastName ?: "",
            fullName = t?.fullName ?: "",
            age = t?.age ?: "",
            gender = t?.gender ?: "",
            avatar = t?.avatar ?: "",
            lastOnline = t?.lastOnline ?: "",
            location = CountryCityRegionAddressMapper.map(t?.location)
        )
    }
}
