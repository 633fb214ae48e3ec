/*
 * Supplies a new, empty MutableLiveData for a nullable LikeItem each time it is invoked.
 */
package com.belvovia.belvovia.ui.me_plus

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.ui.comments.LikeItem

internal object CommentInfoLiveDataInitializer : () -> MutableLiveData<LikeItem?> {
    override fun invoke() = MutableLiveData<LikeItem?>()
}
