/*
 * Lets Room keep a list of Tournament in one text column as JSON and read it back. A shared Gson
 * with the project's date adapters writes and reads the text, and null maps to null in both
 * directions.
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.belvovia.belvovia.data.network.DateDeserializer
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.domain.model.Tournament
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.lang.reflect.Type
import java.util.Date

class TournamentListConverter {
    val type: Type = object : TypeToken<List<Tournament>>() {}.type

    /**
     * Shared by both conversions, so a list written here is parsed with the same date settings.
     * serializeNulls writes absent fields as explicit nulls.
     */
    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
        .serializeNulls()
        .create()

    @TypeConverter
    fun fromTournamentList(tournamentList: List<Tournament>?): String? {

        if (tournamentList == null) {
            return null
        }

        return gson.toJson(tournamentList, type)
    }

    @TypeConverter
    fun toTournamentList(tournamentListString: String?): List<Tournament>? {

        // The early return keeps a null column from reaching Gson and yields a null list.
        if (tournamentListString == null) {
            return null
        }

        return gson.fromJson(tournamentListString, type)
    }
}
