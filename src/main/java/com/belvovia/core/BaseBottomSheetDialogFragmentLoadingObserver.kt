/*
 * Passes each non-null loading flag to the bottom sheet's setLayoutVisible and ignores null
 * values.
 */
package com.belvovia.core

import androidx.lifecycle.Observer

class BaseBottomSheetDialogFragmentLoadingObserver(
		private val fragment: BaseBottomSheetDialogFragment
): Observer<Boolean?> {
	override fun onChanged(t: Boolean?) {
		if (t != null) {
			fragment.setLayoutVisible(t)
		}
	}
}
