/*
 * Wraps an operating-system version string in a one-field data class.
 */
package com.belvovia.belvovia.data.network.model.request

data class OsVersion(
    val version: String
)
