/*
 * Top-level wrapper whose products key holds a list of BuyProduct entries.
 */
package com.belvovia.belvovia.data.network.model.response

data class BuyProductResponse(
    val products: List<BuyProduct>
)
