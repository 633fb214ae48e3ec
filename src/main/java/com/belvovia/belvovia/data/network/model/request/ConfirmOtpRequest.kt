/*
 * Request body pairing an email with a code, both sent under their property names.
 */
package com.belvovia.belvovia.data.network.model.request

data class ConfirmOtpRequest(
    val email: String,
    val code: String
)
