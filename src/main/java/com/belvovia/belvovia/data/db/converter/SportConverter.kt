/*
 * Stores a single Sport as JSON text and parses it back. A new default Gson is made on each call,
 * with no custom date adapters.
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.belvovia.belvovia.domain.model.Sport
import com.google.gson.Gson

class SportConverter {
    @TypeConverter
    fun getSport(sportString: String): Sport {
        val gson = Gson()
        return gson.fromJson(sportString, Sport::class.java)
    }

    @TypeConverter
    fun saveSportType(type: Sport): String {
        val gson = Gson()
        return gson.toJson(type)
    }
}
