/*
 * Pairs a Region with a mutable flag; equality is by identity.
 */
package com.belvovia.belvovia.domain.model.settingssearchmodels

import com.belvovia.belvovia.domain.model.Region

class RecyclerRegion(
    val region: Region,
    var checked: Boolean = false
) : RecyclerItem
