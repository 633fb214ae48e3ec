/*
 * Maps a list of event responses to domain events one by one, copying each field unchanged.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.EventResponse
import com.belvovia.belvovia.domain.model.Event

object EventsMapper : Mapper<List<EventResponse>, List<Event>> {
    override fun map(t: List<EventResponse>): List<Event> {
        // A fresh list is filled in input order, so output length and order match the input; an
        // empty input gives an empty list.
        val list = mutableListOf<Event>()
        t.forEach {
            list.add(
                Event(
                    id = it.id,
                    name = it.name,
                    distance = it.distance,
                    score = it.score,
                    standing = it.standing,
                    criteria = it.criteria,
                    steps = it.steps
                )
            )
        }
        return list
    }
}
