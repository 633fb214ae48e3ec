/*
 * Bonus type entry that holds a numeric id and a name.
 */
package com.belvovia.belvovia.data.network.model.response

data class BonusTypeResponse(
    val id: Int,
    val name: String
)
