/*
 * Maps each error key to its list of error messages.
 */
package com.belvovia.core.data.network

data class ErrorResponse(val errors: Map<String, List<String>>)
