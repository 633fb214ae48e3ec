package com.belvovia.belvovia.data.network

/**
 * Both modes add the header when retrying after a 401.
 */
enum class SetAuthorizationHeaderMode {
    ALWAYS, // Always set auth header
    IF_REQUIRED	// Set auth header only if the request already has an Authorization header
}
