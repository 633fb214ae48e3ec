/*
 * Wraps LocationModel coordinates in a JSON array under the key "locations" for an elevation
 * request.
 */
package com.belvovia.belvovia.data.network.model.request

data class ElevationRequest(
    val locations: List<LocationModel>
)
