/*
 * Holds a cover enabled flag as BaseBoolInt and an optional untyped image list.
 */
package app.vk

import com.vk.sdk.api.base.dto.BaseBoolInt

data class GroupsCover(
    val enabled: BaseBoolInt,
    val images: List<Any>? = null
)
