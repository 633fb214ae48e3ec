/*
 * Shows a message unformatted as a long toast, then clears messageLiveData so the same message is
 * not shown again.
 */
package com.belvovia.belvovia.common

import android.widget.Toast
import com.belvovia.core.BaseActivity

class BaseActivityMessageObserver(
    private val activity: BaseActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        value as String
        Toast.makeText(
            activity,
            value,
            Toast.LENGTH_LONG
        ).show()
        activity.viewModel.messageLiveData.value = null
    }
}
