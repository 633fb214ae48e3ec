/*
 * Holds a single Errors value, with no parsing or checks of its own.
 */
package com.belvovia.belvovia.domain.model

data class RegisterError(val errors: Errors)
