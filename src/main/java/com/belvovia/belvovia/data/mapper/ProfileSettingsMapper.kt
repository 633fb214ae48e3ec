/*
 * Copies the two settings flags into ProfileSettings. A null response gives a settings object with
 * both flags null rather than a null object.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.ProfileSettingsResponse
import com.belvovia.belvovia.domain.model.ProfileSettings

object ProfileSettingsMapper : Mapper<ProfileSettingsResponse?, ProfileSettings> {
    override fun map(t: ProfileSettingsResponse?): ProfileSettings {
        return ProfileSettings(
            autoMember = t?.autoMember,
            hideRoutes = t?.hideRoutes,
        )
    }
}
