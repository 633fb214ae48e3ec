/*
 * Shows a non-null error string in the error template as a long toast, then clears the fragment
 * view model's error value.
 */
package com.belvovia.core

import android.widget.Toast
import androidx.lifecycle.Observer

class BaseFragmentErrorObserver (
		private val fragment: BaseFragment
): Observer<String?> {
	override fun onChanged(it: String?) {
		if (it != null) {
			Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_occurred, it), Toast.LENGTH_LONG).show()
			fragment.viewModel.errorMessageLiveData.value = null
		}
	}
}
