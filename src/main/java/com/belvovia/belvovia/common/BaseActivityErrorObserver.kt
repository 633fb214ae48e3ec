/*
 * Observer that shows a BaseActivity's error message as a long toast, formatted through the
 * error_x string.
 */
package com.belvovia.belvovia.common

import android.widget.Toast
import com.belvovia.core.BaseActivity
import com.belvovia.belvovia.R

class BaseActivityErrorObserver(
    private val activity: BaseActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        // Any non-null value must be a String; anything else makes this cast throw.
        value as String
        Toast.makeText(
            activity,
            activity.getString(R.string.error_x, value),
            Toast.LENGTH_LONG
        ).show()
        // Clearing the LiveData stops a later observer from replaying the same error, and the
        // resulting null hits the early return.
        activity.viewModel.errorMessageLiveData.value = null
    }
}
