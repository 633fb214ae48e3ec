/*
 * Holds one dated steps and distance entry, each field nullable.
 */
package com.belvovia.belvovia.data.network.model.response

import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.intOrZero

data class DailyActivityResponse(
    val date: String?,
    val steps: Int?,
    val distance: Float?
) {
    /**
     * True only when steps and distance both come out zero from their extensions.
     */
    fun isEmpty(): Boolean {
        return steps.intOrZero() == 0 && distance.floatOrZero() == 0.0f
    }
}
