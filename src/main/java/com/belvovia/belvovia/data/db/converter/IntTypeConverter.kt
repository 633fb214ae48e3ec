/*
 * Lets Room keep a list of integers in one text column as a JSON array, so [1, 2, 3] is stored as
 * [1,2,3].
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class IntTypeConverter {
    @TypeConverter
    fun getIntList(list: String): List<Int> {
        // The anonymous TypeToken subclass keeps the List<Int> element type at runtime, so Gson
        // builds integers rather than doubles.
        val groupListType: Type = object :
            TypeToken<List<Int>?>() {}.type
        return Gson().fromJson(list, groupListType)
    }

    @TypeConverter
    fun saveIntList(list: List<Int>): String? {
        val gson = Gson()
        return gson.toJson(list)
    }
}
