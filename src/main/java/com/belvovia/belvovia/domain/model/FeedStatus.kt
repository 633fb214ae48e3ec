/*
 * Enumerates feed states, with MAIN as the single constant.
 */
package com.belvovia.belvovia.domain.model

enum class FeedStatus {
    MAIN
}
