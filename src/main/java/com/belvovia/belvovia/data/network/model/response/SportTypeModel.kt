/*
 * Wraps a nullable sport id, read by Gson from JSON key sport_id.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class SportTypeModel(@SerializedName("sport_id")
                          val sportId: Int?)
