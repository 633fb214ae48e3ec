/*
 * Pairs a Company with a mutable selection flag for lists.
 */
package com.belvovia.belvovia.domain.model.settingssearchmodels

import com.belvovia.belvovia.domain.model.Company

data class RecyclerCompany(
    val company: Company,
    var checked: Boolean = false
) : RecyclerItem
