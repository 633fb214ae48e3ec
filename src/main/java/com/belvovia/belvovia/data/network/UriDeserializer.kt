/*
 * Reads a JSON string into an Android Uri, and gives Uri.EMPTY when the element itself is null.
 */
package com.belvovia.belvovia.data.network

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UriDeserializer : JsonDeserializer<Uri> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Uri {
        return json?.let { Uri.parse(it.asString) } ?: Uri.EMPTY
    }
}
