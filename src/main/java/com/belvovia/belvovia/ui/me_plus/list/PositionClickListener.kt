/*
 * Dialog listener that deletes the feed post at the captured position, ignoring which button was
 * pressed.
 */
package com.belvovia.belvovia.ui.me_plus.list

import android.content.DialogInterface

class PositionClickListener(private val fragment: FeedListPageFragment, private val position: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.deletePost(position)
    }
}
