/*
 * Holds a time zone's id, offset and name, all as strings.
 */
package com.belvovia.belvovia.data.network.model.response

data class TimeZoneResponse(
    val id: String,
    val offset: String,
    val name: String
)
