/*
 * Writes a Joda DateTime to JSON as a date-and-time string with no zone offset, in the shape
 * DateTimeDeserializer tries first.
 */
package com.belvovia.belvovia.data.network

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateTimeSerializer : JsonSerializer<DateTime> {
    override fun serialize(
        src: DateTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The formatter sets no zone, so the value is printed in its own time zone.
        return JsonPrimitive(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(src))
    }
}
