/*
 * Implements the tracker response marker with one nullable enabled flag, which has no
 * SerializedName key.
 */
package com.belvovia.belvovia.data.network.model.response

data class ConnectTrackerResponseConnected(
        val enabled: Boolean?
) : ConnectTrackerResponse
