/*
 * Holds a list of message strings for each of four fields.
 */
package com.belvovia.belvovia.domain.model

data class Errors(
    val email: List<String>,
    val phone: List<String>,
    val first_name: List<String>,
    val last_name: List<String>
)
