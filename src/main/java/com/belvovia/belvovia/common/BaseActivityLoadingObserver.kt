/*
 * Shows or hides the activity's banner for a Boolean loading value; null is ignored, and nothing
 * happens when bannerBinding is null.
 */
package com.belvovia.belvovia.common

import android.view.View
import com.belvovia.core.BaseActivity

class BaseActivityLoadingObserver(
    private val activity: BaseActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        value as Boolean
        activity.bannerBinding?.banner?.visibility = if (value) View.VISIBLE else View.GONE
    }
}
