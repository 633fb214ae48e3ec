/*
 * Request body wrapping one Centrifugo channel name, sent under the key channel.
 */
package com.belvovia.belvovia.data.network.model.request

data class CentrifugoChannelRequest(
    val channel: String
)
