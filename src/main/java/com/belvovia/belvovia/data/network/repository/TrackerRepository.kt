/*
 * Wraps TrackerService calls that link, unlink and list trackers, each run inside makeApiCall.
 * Single-result calls go through analyzeResponse, while both connected-tracker lists use
 * analyzePagingResponse.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.ConnectTrackerRequest
import com.belvovia.belvovia.data.network.service.TrackerService
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class TrackerRepository(private val trackerService: TrackerService) {
    suspend fun connectTracker(connectTrackerRequest: ConnectTrackerRequest) =
        makeApiCall { analyzeResponse(trackerService.connectTracker(connectTrackerRequest)) }

    /**
     * Uses ConnectTrackerRequest as the body for disconnecting as well as connecting.
     */
    suspend fun disconnectTracker(connectTrackerRequest: ConnectTrackerRequest) =
        makeApiCall { analyzeResponse(trackerService.disconnectTracker(connectTrackerRequest)) }

    suspend fun getAvailableTrackers() =
        makeApiCall { analyzeResponse(trackerService.getAvailableTrackers()) }

    suspend fun getConnected() =
        makeApiCall { analyzePagingResponse(trackerService.getConnected()) }

    /**
     * Same paging analysis as getConnected, but for the user given by userId; no page argument is
     * passed.
     */
    suspend fun getConnectedUser(userId: Int) =
        makeApiCall { analyzePagingResponse(trackerService.getConnectedUser(userId)) }
}
