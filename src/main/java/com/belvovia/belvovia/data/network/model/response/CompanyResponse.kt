/*
 * A company as Gson reads it from the server; id, name and the three lists have non-null types,
 * but Gson sets fields without Kotlin's null checks, so a missing key can still leave null at
 * runtime.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class CompanyResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("sites")
    val sites: List<String>,
    @SerializedName("phones")
    val phones: List<String>,
    @SerializedName("addresses")
    val addresses: List<String>,
    @SerializedName("type_id")
    val typeId: Int?,
    @SerializedName("type_name")
    val typeName: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("photo_url")
    val photoUrl: String?
)
