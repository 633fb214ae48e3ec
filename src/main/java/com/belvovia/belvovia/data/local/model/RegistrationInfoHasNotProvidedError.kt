/*
 * Exception whose message defaults to a fixed text and is passed on to Exception.
 */
package com.belvovia.belvovia.data.local.model

class RegistrationInfoHasNotProvidedError(
    override val message: String = "Registration info has not provided"
) : Exception(message)
