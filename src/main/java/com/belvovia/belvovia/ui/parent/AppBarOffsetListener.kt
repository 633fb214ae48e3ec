/*
 * Turns app bar scroll offsets into the percentage of its height still showing, and publishes it
 * to the fragment's shared view model.
 */
package com.belvovia.belvovia.ui.parent

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import kotlin.math.roundToInt

class AppBarOffsetListener(private val fragment: MainFragment) : OnOffsetChangedListener {
	
	override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
		val sharedViewModel = fragment.sharedViewModel
		// Percentage of the app bar height that is still visible
		val offset = (
			((appBarLayout.measuredHeight + verticalOffset) / appBarLayout.measuredHeight.toFloat()) * 100
			).roundToInt()
		// A height of 200 with an offset of -50 gives 75.
		val value = sharedViewModel.titleSizePercent.value
		// Sets the value only when it changes, so observers are not notified again for the same
		// percentage.
		if (value == null || value != offset) {
			sharedViewModel.titleSizePercent.value = offset
		}
	}
}
