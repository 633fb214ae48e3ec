/*
 * Lets Room keep a list of TrackAndSport in one text column as JSON and restore it. Both methods
 * use one Gson configured with the project's date serializers and deserializers, and a null input
 * gives a null result.
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.belvovia.belvovia.data.network.DateDeserializer
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.lang.reflect.Type
import java.util.Date

class TrackAndSportListConverter {
    /**
     * The TypeToken subclass keeps the TrackAndSport element type that erasure would drop, so the
     * parsed list holds real TrackAndSport objects.
     */
    val type: Type = object : TypeToken<List<TrackAndSport>>() {}.type

    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
        .serializeNulls()
        .create()

    @TypeConverter
    fun fromTrackAndSportList(trackAndSportListString: List<TrackAndSport>?): String? {

        // A null list is stored as SQL NULL rather than as the JSON text null.
        if (trackAndSportListString == null) {
            return null
        }

        return gson.toJson(trackAndSportListString, type)
    }

    @TypeConverter
    fun toTrackAndSportList(trackAndSportListString: String?): List<TrackAndSport>? {

        if (trackAndSportListString == null) {
            return null
        }

        return gson.fromJson(trackAndSportListString, type)
    }
}
