/*
 * Click listener that closes the dialog and then runs the callback.
 */
package com.belvovia.core.extensions

import android.content.DialogInterface

class DialogDismissListener(
    private val actionType: Int,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Every actionType, including values outside 0 to 2, takes the same steps, and the clicked
        // button index i is not read.
        when (actionType) {
            0 -> {
                // Dismissing first means the callback runs after the dialog has been told to
                // close.
                di.dismiss()
                callback()
            }

            1 -> {
                di.dismiss()
                callback()
            }

            2 -> {
                di.dismiss()
                callback()
            }

            else -> {
                di.dismiss()
                callback()
            }
        }
    }
}
