/*
 * Carries a single code string as the body of a profile deletion request.
 */
package com.belvovia.belvovia.data.network.model.request

data class DeleteProfileRequest(
    val code : String
)
