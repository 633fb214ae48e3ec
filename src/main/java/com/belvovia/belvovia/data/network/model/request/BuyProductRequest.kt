/*
 * Request body holding a product id and a quantity, which Gson sends under the property names.
 */
package com.belvovia.belvovia.data.network.model.request

data class BuyProductRequest(
    val id: Int,
    val quantity: Int,
)
