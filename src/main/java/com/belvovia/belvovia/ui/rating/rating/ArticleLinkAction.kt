/*
 * A no-argument callback that, when invoked, builds a knowledge-base article address from the
 * segment's articleId and opens it through openUri with the stored context.
 */
package com.belvovia.belvovia.ui.rating.rating

import android.content.Context
import android.net.Uri
import com.belvovia.core.data.network.RatingNominationSegment
import com.belvovia.core.extensions.openUri

internal class ArticleLinkAction(
    private val segment: RatingNominationSegment,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val url = Uri.parse("https://help.example/knowledge-base/${segment.articleId}")
        openUri(context, url)
    }
}
