/*
 * Picks the ConnectTrackerResponse subtype to build according to whether the response object has
 * an "enabled" key.
 */
package com.belvovia.belvovia.data.network

import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponse
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponseConnected
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponseNotConnected
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class TrackerDeserializer : JsonDeserializer<ConnectTrackerResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConnectTrackerResponse {
        val obj = json as? JsonObject
        // A key whose value is JSON null still counts, since get then returns JsonNull rather than
        // null; input that is not an object takes the not-connected branch.
        val isUserConnected = obj?.get("enabled") != null
        return if (isUserConnected) {
            // A plain Gson, new on each call, maps the fields with no registered adapters.
            val queryResult = Gson().fromJson(json, ConnectTrackerResponseConnected::class.java)
            queryResult
        } else {
            val queryResult = Gson().fromJson(json, ConnectTrackerResponseNotConnected::class.java)
            queryResult
        }
    }
}
