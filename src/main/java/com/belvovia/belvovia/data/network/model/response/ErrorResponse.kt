package com.belvovia.belvovia.data.network.model.response

/**
 * How the backend API sends back errors
 * For example:
 * {
 *  errors: {
 *      email: []
 *  }
 * }
 */

data class ErrorResponse(

    val errors: Map<String, List<String>>

)
