/*
 * Four request types that choose between network and local data, and in which order.
 */
package com.belvovia.belvovia.domain

enum class DataRequestType {
    NETWORK,
    NETWORK_FIRST,
    LOCAL_FIRST,
    LOCAL
}
