/*
 * Body holding only the email address a one-time code is requested for.
 */
package com.belvovia.belvovia.data.network.model.request

data class SendOtpRequest(
    val email: String
)
