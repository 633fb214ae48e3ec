/*
 * Pairs a TimeZone with a mutable selection flag for lists.
 */
package com.belvovia.belvovia.domain.model.settingssearchmodels

import com.belvovia.belvovia.domain.model.TimeZone

data class RecyclerTimeZone(
    val timeZone: TimeZone,
    var checked: Boolean = false
) : RecyclerItem
