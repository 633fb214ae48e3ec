/*
 * Models a shop product with its price model, optional description, sports and cover image, made
 * Parcelable through @Parcelize.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.SportResponseShort
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketProduct(
    val id: Int,
    val name: String,
    val description: String?,
    val price: PriceModel,
    val sports: List<SportResponseShort>?,
    val cover: String?,
) : Parcelable {
    companion object {
        /**
         * A fixed sample product with one price entry, an empty sports list and example URLs;
         * every reference shares this single instance.
         */
        val MOCK_PRODUCT = MarketProduct(
            id = 1,
            name = "name",
            description = "description",
            price = PriceModel(
                id = 1,
                price = 500.0,
                amount = 30,
                discount = 10,
                marketPlaceIcon = "https://shop.example/img/marketplace/wb.png"
            ),
            sports = emptyList(),
            cover = "https://shop.example/files/upload/productphoto/20201227/e807fd2f51f8fbe63fee746735f8dc65.jpg"
        )
    }
}
