/*
 * Chat kinds, each tied to a numeric id.
 */
package com.belvovia.belvovia.domain.model

enum class ChatType(val id: Int) {
    UNKNOWN(0),
    PERSONAL(1),
    GROUP(2),
    SUPPORT(3);
    
    companion object {
        /**
         * An id that matches no entry, such as 7, yields UNKNOWN rather than null.
         */
        fun byId(id: Int) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
