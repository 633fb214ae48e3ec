/*
 * Latitude and longitude as doubles, used as the list elements of ElevationRequest.
 */
package com.belvovia.belvovia.data.network.model.request

data class LocationModel(
    val latitude: Double,
    val longitude: Double
)
