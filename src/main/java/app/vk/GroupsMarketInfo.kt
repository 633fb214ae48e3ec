/*
 * Optional market settings: contact, currency, main album, and price bounds stored as strings.
 * Every field defaults to null, including the BaseBoolInt enabled flag.
 */
package app.vk

import com.vk.sdk.api.base.dto.BaseBoolInt
import app.market.GroupsCurrency

data class GroupsMarketInfo(
    val contactId: Int? = null,
    val currency: GroupsCurrency? = null,
    val currencyText: String? = null,
    val enabled: BaseBoolInt? = null,
    val mainAlbumId: Int? = null,
    val priceMax: String? = null,
    val priceMin: String? = null
)
