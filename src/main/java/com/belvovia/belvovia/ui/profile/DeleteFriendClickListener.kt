package com.belvovia.belvovia.ui.profile

import android.content.DialogInterface

class DeleteFriendClickListener(private val fragment: ProfileFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // When userId is null, the dialog still closes but nothing is deleted.
        fragment.viewModel.userId?.toInt()?.let {
            fragment.viewModel.deleteFriend(it)
        }
    }
}
