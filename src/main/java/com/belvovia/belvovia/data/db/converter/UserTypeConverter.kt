/*
 * Stores a single User in a text column as JSON and reads it back. It uses the same date-aware
 * Gson setup as the list converters in this package.
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.belvovia.belvovia.data.network.DateDeserializer
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.domain.model.Tournament
import com.belvovia.belvovia.domain.model.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.lang.reflect.Type
import java.util.Date

class UserTypeConverter {
    val type: Type = object : TypeToken<List<Tournament>>() {}.type

    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
        .serializeNulls()
        .create()

    @TypeConverter
    fun stringToUser(userString: String?): User? {
        // A null or empty string gives null, since Gson returns null for such input, so no
        // explicit null check is needed here.
        return gson.fromJson(userString, object : TypeToken<User?>() {}.type)
    }

    @TypeConverter
    fun userToString(user: User?): String? {
        // A null user is written as the text null rather than SQL NULL, and stringToUser turns
        // that text back into null.
        return gson.toJson(user)
    }
}
