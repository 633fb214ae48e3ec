/*
 * Gson model for a paged list; self and segment use their field names as JSON keys.
 */
package com.belvovia.core.data.network

import com.google.gson.annotations.SerializedName

data class PagingResponse<G>(
    @SerializedName("meta") val meta: MetaPagingResponse,

    @SerializedName("items") val items: List<G>,

    val self: G,
    val segment: RatingNominationSegment?
)
