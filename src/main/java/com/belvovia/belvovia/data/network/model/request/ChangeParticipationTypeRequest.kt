/*
 * Request body sending the participation type under the snake_case key participation_type.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class ChangeParticipationTypeRequest(
    @SerializedName("participation_type") val participationType: String
)
