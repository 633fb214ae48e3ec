/*
 * Converts a network tournament into the domain Tournament. Along the way it renames fields: name
 * becomes title, originalPhotoUrl becomes image, and the start and end dates become the UTC start
 * and finish. Stats values are read through a safe call, so a missing stats object leaves member,
 * gender, review and rating counts null; rating takes the stats like count.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.Icons
import com.belvovia.belvovia.data.network.model.TournamentNetwork
import com.belvovia.belvovia.domain.model.Tournament
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object TournamentMapper: Mapper<TournamentNetwork, Tournament> {
    override fun map(t: TournamentNetwork): Tournament {
        // result is always 0 here, and liked defaults to false when absent.
        return Tournament(
            id = t.id,
            title = t.name,
            description = t.description,
            image = t.originalPhotoUrl,
            startAtUtc = t.dateStart,
            finishAtUtc = t.dateEnd,
            memberCount = t.stats?.memberCount,
            rating = t.stats?.likeCount,
            reviewCount = t.stats?.reviewCount,
            registerTill = t.registerTill,
            icon = (try {
                // icons holds a JSON string that Gson parses into Icons, and the 128-pixel image
                // URL is taken from it. Malformed JSON raises JsonSyntaxException, which is
                // caught, so the icon becomes an empty string instead of the map failing.
                Gson().fromJson(t.icons, Icons::class.java)?.image128
            } catch (ex: JsonSyntaxException) {
                ""
            }).toString(),
            likesCount = t.likeCount,
            commentsCount = t.commentsCount,
            likes = t.likes,
            isParticipated = t.isParticipatedBy,
            femaleCount = t.stats?.femaleCount,
            maleCount = t.stats?.maleCount,
            rules = t.rules,
            membersSnippet = t.membersSnippet,
            result = 0,
            standings = t.standings,
            liked = t.liked ?: false
        )
    }
}
