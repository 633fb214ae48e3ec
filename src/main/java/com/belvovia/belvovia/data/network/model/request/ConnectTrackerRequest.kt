/*
 * Request body naming a tracker, which defaults to strava when no value is passed.
 */
package com.belvovia.belvovia.data.network.model.request

data class ConnectTrackerRequest(
    val tracker: String = "strava"
)
