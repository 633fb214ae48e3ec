package com.belvovia.belvovia.data.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateTimeDeserializer : JsonDeserializer<DateTime> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DateTime {
        // The plain pattern is tried first. A value like "2021-03-05 14:30:00+00" fails it and
        // goes to the second pattern, where "+00" is literal text and the time is read as UTC.
        return try {
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .parseDateTime(json.asJsonPrimitive.asString)
        } catch (e: IllegalArgumentException) {
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss+00").withZoneUTC()
                .parseDateTime(json.asJsonPrimitive.asString)
        }
    }
}
