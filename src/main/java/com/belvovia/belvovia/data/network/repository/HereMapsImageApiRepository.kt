/*
 * Fetches a route map image from HereMapsImageApiService through makeApiCall and analyzeResponse.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.service.HereMapsImageApiService
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class HereMapsImageApiRepository(private val service: HereMapsImageApiService) {
    suspend fun getImage(route:String, mapLanguage:String) = makeApiCall {
        // All other image parameters keep the service defaults
        analyzeResponse(service.getImage(mapLanguage = mapLanguage, route = route))
    }
}
