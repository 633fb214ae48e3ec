/*
 * Reduces a Profile to a User. fullName joins first and last name with a space, so a null part is
 * printed as the text null: first name "A" with a null last name gives "A null". age becomes a
 * string, and gender keeps only its id.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.model.User

object ProfileToUserMapper : Mapper<Profile, User> {
    override fun map(t: Profile): User = User(
        id = t.id,
        firstName = t.firstName,
        lastName = t.lastName,
        fullName = "${t.firstName} ${t.lastName}",
        age = t.age?.toString(),
        gender = t.gender?.id,
        avatar = t.avatar,
        location = t.location,
    )
}
