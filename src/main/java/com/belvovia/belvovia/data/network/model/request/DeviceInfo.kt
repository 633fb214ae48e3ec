/*
 * Groups the app, OS and device objects so they serialize as one nested JSON object under the keys
 * app, os and device.
 */
package com.belvovia.belvovia.data.network.model.request

data class DeviceInfo(
    val app: AppVersion,
    val os: OsVersion,
    val device: DeviceVersion
)
