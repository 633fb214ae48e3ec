/*
 * Declares one GET to /search with a q query parameter that returns nothing to the caller.
 */
package com.belvovia.belvovia.data.network.service

import retrofit2.http.GET
import retrofit2.http.Query

interface TestService {

    @GET("/search")
    suspend fun test(@Query("q") searchQuery: String)

}
