/*
 * Dialog button handler that closes the dialog, then asks the friends list fragment's view model
 * to delete this friend by id.
 */
package com.belvovia.belvovia.ui.friends

import android.content.DialogInterface
import com.belvovia.belvovia.ui.friends.model.Friend

class DeleteFriendListener(private val fragment: FriendsListFragment, private val friend: Friend) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        fragment.viewModel.deleteFriend(friend.id)
    }
}
