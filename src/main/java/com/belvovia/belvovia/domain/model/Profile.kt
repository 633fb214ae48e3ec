/*
 * Holds one user's profile as a Parcelable data class, so it can be passed between Android
 * components. The two body properties are recomputed from stored fields on every read. Only phone
 * and timezone can be reassigned after construction.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import com.belvovia.belvovia.common.constants.Gender
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize writes only the constructor properties, so gender and shortName are never parceled.
 * Rating is the only field that must be supplied non-null, and the counters default to zero.
 */
@Parcelize
data class Profile(
    val id: Int?,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val avatar: String?,
    val age: Int?,
    val sex: String?,
    val height: Float?,
    val weight: Float?,
    val dateOfBirth: Date?,
    val isFriend: Boolean?,
    val friendRequest: Boolean?,
    val rating: RatingSimple,
    val awardCount: Int = 0,
    val likeCount: Int = 0,
    val friendsCount: Int = 0,
    val bonuses: Int = 0,
    val location: CountryCityRegionAddress?,
    val socials: SocialsModel?,
    val email: String?,
    val emailConfirm: Boolean?,
    var phone: String?,
    val referralLink: String?,
    val settings: ProfileSettings?,
    val approveRequested: Boolean?,
    val company: ProfileCompany?,
    var timezone: TimeZone?,
    val language: String?,
    val distanceUnit: String?,
    val friends: List<Profile>?,
    val sportCategory: String?,
    val participationType: String?
) : Parcelable {

    /**
     * Yields null when sex is null or matches no Gender id.
     */
    val gender: Gender?
        get() = Gender.values().firstOrNull { it.id == this.sex }

    // First name followed by the initial of the last name, e.g. "Anna K."
    val shortName: String
        get() = this.firstName.orEmpty() + this.lastName?.firstOrNull()?.let { " $it." }.orEmpty()

}
