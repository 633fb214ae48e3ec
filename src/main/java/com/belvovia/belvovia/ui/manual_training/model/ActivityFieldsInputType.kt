/*
 * Enumerates the input kinds an activity field can have, each tied to a string id.
 */
package com.belvovia.belvovia.ui.manual_training.model

enum class ActivityFieldsInputType(val id: String) {
    NUMBER(id = "number"),
    STRING(id = "string"),
    DATETIME(id = "datetime"),
    SECONDS(id = "seconds"),
    ACTIVITY_TYPE(id = "activity_type"),
    FEEDBACK(id = "feedback"),
    LABEL(id = "label"),
    METERS(id = "meters");

    companion object {
        /**
         * Null or unmatched ids, such as "text", resolve to STRING.
         */
        fun fromId(id: String?) =
            entries.firstOrNull { it.id == id } ?: STRING
    }
}
