/*
 * Saves any object in shared preferences as a Gson JSON string under a key, and rebuilds it on
 * read from the class the caller passes in.
 */
package com.belvovia.belvovia.data.local

import com.belvovia.core.SharedPrefsHelper
import com.google.gson.Gson
import kotlin.reflect.KClass

class ObjectsSharedPreferencesStorage(
    private val gson: Gson,
    private val sharedPreferences: SharedPrefsHelper
) {
    /**
     * Returns null when no string is stored under the key.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: KClass<*>): T? {
        val json = sharedPreferences.getValue(key) as String?
        return json?.let { gson.fromJson(it, type.java) as T }
    }

    fun set(key: String, value: Any?) {
        sharedPreferences.put(key, gson.toJson(value))
    }
}
