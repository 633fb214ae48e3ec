package com.belvovia.belvovia.ui.rating.rating

import android.content.Context
import com.belvovia.belvovia.R
import com.belvovia.core.data.network.RatingNominationSegment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The nomination header's info icon (written from its caller, NominationHeader): a dialog whose
 * button opens the segment's help article.
 */
internal fun showDialog(context: Context, segment: RatingNominationSegment) {
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.rating_desc)
        .setPositiveButton(R.string.news_show_more_btn) { _, _ -> ArticleLinkAction(segment, context)() }
        .setNegativeButton(R.string.dialog_ok, null)
        .show()
}
