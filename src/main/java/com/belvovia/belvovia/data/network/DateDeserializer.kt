/*
 * Turns a JSON string holding a year-month-day calendar date into a java.util.Date for Gson.
 */
package com.belvovia.belvovia.data.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        // A new formatter is built on each call, so no instance is shared; a null element fails
        // the assertion, and text not matching the pattern makes parse throw.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.parse(json!!.asJsonPrimitive.asString)
    }
}
