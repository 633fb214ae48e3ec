/*
 * Holds a nullable status string and a nullable integer time from the reply.
 */
package com.belvovia.belvovia.data.network.model.response

data class OtpSentResponse(
    val status: String?,
    val time: Int?
) {
}
