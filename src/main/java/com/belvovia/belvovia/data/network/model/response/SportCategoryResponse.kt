/*
 * A sport category whose id arrives as a string, not as a number.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class SportCategoryResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
