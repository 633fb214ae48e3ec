/*
 * Pairs a Country with a mutable selection flag for lists.
 */
package com.belvovia.belvovia.domain.model.settingssearchmodels

import com.belvovia.belvovia.domain.model.Country

data class RecyclerCountry(val country: Country, var checked: Boolean = false) : RecyclerItem
