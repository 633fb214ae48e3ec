/*
 * Holds one non-null url string, with no Parcelable support.
 */
package com.belvovia.belvovia.data.network.model.response

data class ProductPriceResponse(
    val url: String
)
