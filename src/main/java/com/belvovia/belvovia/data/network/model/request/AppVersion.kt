/*
 * Request body carrying a single version string under the JSON key version.
 */
package com.belvovia.belvovia.data.network.model.request

data class AppVersion(
    val version: String
)
