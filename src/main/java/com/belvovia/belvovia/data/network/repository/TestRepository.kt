/*
 * Forwards a search query to the test service, and the suspend function returns Unit whatever that
 * call yields.
 */
package com.belvovia.belvovia.data.network.repository

import com.belvovia.belvovia.data.network.service.TestService

class TestRepository(private val testService: TestService) {

    suspend fun testRequest(searchQuery: String) {
        testService.test(searchQuery)
    }
}
