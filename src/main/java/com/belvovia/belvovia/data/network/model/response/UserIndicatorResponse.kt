/*
 * Pairs an integer value with the user it belongs to.
 */
package com.belvovia.belvovia.data.network.model.response

data class UserIndicatorResponse(
    val value: Int,
    val user: UserResponse)
