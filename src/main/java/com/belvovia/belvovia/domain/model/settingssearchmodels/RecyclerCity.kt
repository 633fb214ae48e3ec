/*
 * Pairs a City with a mutable selection flag for lists.
 */
package com.belvovia.belvovia.domain.model.settingssearchmodels

import com.belvovia.belvovia.domain.model.City

data class RecyclerCity(
    val city: City,
    var checked: Boolean = false
) : RecyclerItem
