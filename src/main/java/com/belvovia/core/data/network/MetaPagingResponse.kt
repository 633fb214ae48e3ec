/*
 * Gson model of paging metadata: current page, page count, page size and total item count.
 */
package com.belvovia.core.data.network

import com.google.gson.annotations.SerializedName

data class MetaPagingResponse(
    @SerializedName("page") val page: Int,

    @SerializedName("pages") val pages: Int,

    @SerializedName("per_page") val perPage: Int,

    @SerializedName("total") val total: Int
)
