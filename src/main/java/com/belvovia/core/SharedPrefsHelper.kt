/*
 * Map-style wrapper over SharedPreferences. Reads go through preferences.all, and writes pick the
 * typed putter from the value's runtime type and commit with apply.
 */
package com.belvovia.core

import android.content.SharedPreferences

class SharedPrefsHelper(val preferences: SharedPreferences) {
    operator fun get(key: String): Any? = preferences.all[key]

    fun getValue(key: String): Any? = this[key]

    fun put(key: String, value: Any?) = set(key, value)

    /**
     * For dataType "auth", this writes the token under "auth" and the current epoch milliseconds,
     * as a Long, under "timestampauth".
     */
    fun saveToken(token: String, dataType: String) {
        this[dataType] = token
        this["timestamp" + dataType] = System.currentTimeMillis()
    }

    operator fun set(key: String, value: Any?) {
        val editor = preferences.edit()
        // A null value is written with putString(key, null), which removes the key. Double, Set
        // and other types match no branch, so nothing is stored for them.
        when (value) {
            null -> {
                editor.putString(key, value as String?)
            }
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }

            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }

            is Long -> {
                editor.putLong(key, value)
            }
        }
        editor.apply()
    }

}
