/*
 * On click, runs the snackbar's optional onDismiss first, then passes 3 to callback.a.
 */
package com.belvovia.belvovia.views

import android.view.View

import q6.j_2

internal class SnackbarDismissListener(
    private val snackbar: SnackbarNotification,
    private val callback: j_2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        snackbar.onDismiss?.invoke()
        callback.a(3)

    }

}
