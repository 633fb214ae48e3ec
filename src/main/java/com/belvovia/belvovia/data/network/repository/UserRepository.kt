/*
 * Runs a user search through UserService inside makeApiCall and passes the service result to
 * analyzeResponse; searchText is sent as given.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.service.UserService
import com.belvovia.core.data.network.analyzeResponse
import com.belvovia.core.data.network.makeApiCall

class UserRepository(private val userService: UserService) {

    suspend fun getUsersBySearch(
        searchText: String
    ) = makeApiCall {
        analyzeResponse(userService.getUsersBySearch(searchText))
    }
}
