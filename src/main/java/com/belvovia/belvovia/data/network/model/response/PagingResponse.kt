/*
 * Generic paged list: a "meta" block of paging counts plus "items" of type G.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class PagingResponse<G>(

    @SerializedName("meta")
    val meta: MetaPagingResponse,

    @SerializedName("items")
    val items: List<G>

)
