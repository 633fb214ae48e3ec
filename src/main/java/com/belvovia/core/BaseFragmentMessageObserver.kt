/*
 * Shows a non-null message as a plain long toast, then resets the fragment view model's message
 * LiveData to null.
 */
package com.belvovia.core

import android.widget.Toast
import androidx.lifecycle.Observer

class BaseFragmentMessageObserver(
		private val fragment: BaseFragment
): Observer<String?> {
	override fun onChanged(it: String?) {
		if (it != null) {
			Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
			fragment.viewModel.messageLiveData.value = null
		}
	}
}
