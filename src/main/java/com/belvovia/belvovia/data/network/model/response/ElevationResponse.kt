/*
 * Wraps the results list that Gson fills with ElevationModel entries.
 */
package com.belvovia.belvovia.data.network.model.response

data class ElevationResponse(
    val results: List<ElevationModel>
)
