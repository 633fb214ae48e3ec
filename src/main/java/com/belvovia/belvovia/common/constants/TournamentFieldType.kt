/*
 * Types of tournament form fields, each keyed by its string id.
 */
package com.belvovia.belvovia.common.constants

enum class TournamentFieldType(val id: String) {
    OPTIONS(id = "options"),
    CITY_ID(id = "city_id"),
    TEXT(id = "text"),
    CHECKBOX(id = "checkbox")
}
