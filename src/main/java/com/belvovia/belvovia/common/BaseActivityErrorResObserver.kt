/*
 * Observer that takes a string resource id, resolves it and shows the text inside the error_x
 * template as a long toast.
 */
package com.belvovia.belvovia.common

import android.widget.Toast
import com.belvovia.core.BaseActivity
import com.belvovia.belvovia.R

class BaseActivityErrorResObserver(
    private val activity: BaseActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        // Non-null values must be Int resource ids; anything else makes this cast throw.
        value as Int
        Toast.makeText(
            activity,
            activity.getString(R.string.error_x, activity.getString(value)),
            Toast.LENGTH_LONG
        ).show()
        activity.viewModel.errorMessageLiveData.value = null
    }
}
