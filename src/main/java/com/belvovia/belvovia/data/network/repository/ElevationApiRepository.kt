/*
 * Fetches the ground elevation of an Android Location from either of two injected services. Each
 * call is wrapped in makeApiCall, and its response is checked by analyzeResponse, so callers get a
 * Result rather than a raw response.
 */
package com.belvovia.belvovia.data.network.repository

import android.location.Location
import com.belvovia.belvovia.data.network.model.request.ElevationRequest
import com.belvovia.belvovia.data.network.model.request.LocationModel
import com.belvovia.belvovia.data.network.model.response.ElevationResponse
import com.belvovia.belvovia.data.network.service.ElevationApiService
import com.belvovia.belvovia.data.network.service.TracksApiService
import com.belvovia.core.data.network.Result
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class ElevationApiRepository(
    private val service: ElevationApiService,
    private val tracksApiService: TracksApiService
) {
    /**
     * Sends a single point in the request body, as a one-element list holding the location's
     * latitude and longitude.
     */
    suspend fun getElevation(location: Location): Result<ElevationResponse> = makeApiCall {
        analyzeResponse(service.getElevation(ElevationRequest(listOf(LocationModel(location.latitude, location.longitude)))))
    }

    /**
     * Uses the tracks service instead of the elevation service, and sends the caller's token along
     * with the request.
     */
    suspend fun getElevationV2(token: String, location: Location): Result<ElevationResponse> = makeApiCall {
        // The tracks service takes the position as "latitude,longitude"
        val locationText = "${location.latitude},${location.longitude}"
        analyzeResponse(tracksApiService.getElevation(locationText, token))
    }
}
