/*
 * Holds an address feature flag plus an optional main address id.
 */
package app.vk

data class GroupsAddressesInfo(
    val isEnabled: Boolean,
    val mainAddressId: Int? = null
)
