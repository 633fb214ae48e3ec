/*
 * Describes one field of an activity type. Gson maps JSON keys that match the property names
 * directly.
 */
package com.belvovia.belvovia.data.network.model.response

data class ActivityFieldModel(
    val name: String?,
    val code: String?,
    val unit: String?,
    val visible: Boolean?,
    val required: Boolean?
) {
    companion object {
        const val TIME_SOURCE = "time_source"
    }
}
