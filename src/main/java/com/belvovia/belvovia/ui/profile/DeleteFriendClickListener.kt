package com.belvovia.belvovia.ui.profile

import android.content.DialogInterface

class DeleteFriendClickListener(private val fragment: ProfileFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // When loggedInUserId is null, the dialog still closes but nothing is deleted.
        fragment.viewModel.loggedInUserId?.toInt()?.let {
            fragment.viewModel.deleteFriend(it)
        }
    }
}
