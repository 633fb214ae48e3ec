/*
 * Lets Room keep a list of NotificationTypeDescription in one text column as a JSON string and
 * rebuild it. One Gson instance with the project's date adapters handles both directions. A null
 * list or null string passes through as null.
 */
package com.belvovia.belvovia.data.db.converter

import androidx.room.TypeConverter
import com.belvovia.belvovia.data.network.DateDeserializer
import com.belvovia.belvovia.data.network.DateTimeDeserializer
import com.belvovia.belvovia.data.network.DateTimeSerializer
import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.lang.reflect.Type
import java.util.Date

class NotificationTypeConverter {
    /**
     * Keeps the full generic list type at runtime, so Gson rebuilds NotificationTypeDescription
     * objects instead of untyped maps.
     */
    val type: Type = object : TypeToken<List<NotificationTypeDescription>>() {}.type

    /**
     * Built once per converter instance and shared by both methods, so reading and writing use the
     * same date handling. serializeNulls keeps null fields as explicit JSON nulls in the stored
     * text.
     */
    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
        .serializeNulls()
        .create()

    @TypeConverter
    fun fromNotificationTypeList(notificationTypeList: List<NotificationTypeDescription>?): String? {

        if (notificationTypeList == null) {
            return null
        }

        return gson.toJson(notificationTypeList, type)
    }

    @TypeConverter
    fun toNotificationTypeList(notificationTypeListString: String?): List<NotificationTypeDescription>? {

        if (notificationTypeListString == null) {
            return null
        }

        return gson.fromJson(notificationTypeListString, type)
    }
}
