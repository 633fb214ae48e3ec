/*
 * Holds a url and parameter map as a ConnectTrackerResponse variant.
 */
package com.belvovia.belvovia.data.network.model.response

import java.io.Serializable

data class ConnectTrackerResponseNotConnected(

        val url: String,
        val params: Map<String, Any>

) : Serializable, ConnectTrackerResponse
