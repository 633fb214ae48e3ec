/*
 * Paging metadata parsed by Gson, where the JSON key "per_page" maps to perPage and the other keys
 * keep their names.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class MetaPagingResponse(

    @SerializedName("page")
    val page: Int,

    @SerializedName("pages")
    val pages: Int,

    @SerializedName("per_page")
    val perPage: Int,

    @SerializedName("total")
    val total: Int

)
