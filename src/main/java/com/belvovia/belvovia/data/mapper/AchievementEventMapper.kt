/*
 * Copies every field of an achievement event response one-to-one into the domain AchievementEvent;
 * AchievementMapper uses it for the event part of an achievement.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.AchievementEventResponse
import com.belvovia.belvovia.domain.model.AchievementEvent

object AchievementEventMapper : Mapper<AchievementEventResponse?, AchievementEvent> {

    /**
     * A null response still yields an AchievementEvent, with every field null, never a null
     * result.
     */
    override fun map(t: AchievementEventResponse?): AchievementEvent =
        AchievementEvent(
            id = t?.id,
            name = t?.name,
            date_start = t?.date_start,
            date_end = t?.date_end,
            register_till = t?.register_till,
            status = t?.status,
            stats = t?.stats,
            sports = t?.sports,
            photo = t?.photo,
            status_text = t?.status_text
        )
}
