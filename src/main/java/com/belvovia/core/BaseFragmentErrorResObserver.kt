/*
 * Resolves a non-null string resource id into the error template, shows it as a long toast and
 * clears the fragment's value.
 */
package com.belvovia.core

import android.widget.Toast
import androidx.lifecycle.Observer

class BaseFragmentErrorResObserver (
		private val fragment: BaseFragment
) : Observer<Int?> {
	override fun onChanged(it: Int?) {
		if (it != null) {
			val errorMessage = fragment.getString(it)
			Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_occurred, errorMessage), Toast.LENGTH_LONG).show()
			fragment.viewModel.errorMessageResLiveData.value = null
		}
	}
}
