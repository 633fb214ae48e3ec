/*
 * Holds the device model string that DeviceInfo nests under its device key.
 */
package com.belvovia.belvovia.data.network.model.request

data class DeviceVersion(
    val model: String
)
