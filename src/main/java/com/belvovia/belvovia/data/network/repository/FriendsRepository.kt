/*
 * Wraps the friend endpoints of FriendsService, sending list results through analyzePagingResponse
 * and single actions through analyzeResponse, each inside makeApiCall. The class keeps no state,
 * so calls need no set order.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.model.request.IdRequest
import com.belvovia.belvovia.data.network.service.FriendsService
import com.belvovia.core.data.network.analyzePagingResponse
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class FriendsRepository(private val service: FriendsService) {
    /**
     * Nullable id and page reach the service as they are.
     */
    suspend fun getFriends(id: Int?, page: Int?) =
        makeApiCall { analyzePagingResponse(service.getFriends(id,page)) }

    suspend fun getIncomingFriends(page: Int?) =
        makeApiCall { analyzePagingResponse(service.getIncomingFriends(page)) }

    suspend fun addFriend(id: Int) =
        makeApiCall { analyzeResponse(service.addFriend(IdRequest(id))) }

    suspend fun deleteFriend(id: Int) =
        makeApiCall { analyzeResponse(service.deleteFriend(IdRequest(id))) }

    suspend fun acceptRequest(id: Int) =
        makeApiCall { analyzeResponse(service.acceptRequest(id.toString())) }
}
