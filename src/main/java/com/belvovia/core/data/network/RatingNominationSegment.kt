/*
 * Gson model holding an optional article id read from kb_article_id.
 */
package com.belvovia.core.data.network

import com.google.gson.annotations.SerializedName

data class RatingNominationSegment(
    @SerializedName("kb_article_id") val articleId: Int?
)
