/*
 * An empty class with no fields; it carries no data beyond its type.
 */
package com.belvovia.belvovia.data.network.model.response

class RegistrationValidationResponse
