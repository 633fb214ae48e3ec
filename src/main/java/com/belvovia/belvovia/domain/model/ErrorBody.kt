/*
 * Holds field errors read by Gson from the JSON key errors.
 */
package com.belvovia.belvovia.domain.model

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("errors")
    val errorList: RequiredFieldErrors
)
