/*
 * Holds one elevation value as an Int, an entry of ElevationResponse.results.
 */
package com.belvovia.belvovia.data.network.model.response

data class ElevationModel(
    val elevation: Int
)
