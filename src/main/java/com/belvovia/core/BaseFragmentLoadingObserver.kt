/*
 * Forwards each non-null loading flag to the fragment's setLayoutVisible and ignores null values.
 */
package com.belvovia.core

import androidx.lifecycle.Observer

class BaseFragmentLoadingObserver(
		private val fragment: BaseFragment
): Observer<Boolean?> {
	override fun onChanged(loading: Boolean?) {
		if (loading != null) {
			fragment.setLayoutVisible(loading)
		}
	}
}
