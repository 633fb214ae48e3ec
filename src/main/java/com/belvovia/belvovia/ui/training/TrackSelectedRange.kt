/*
 * Process-wide lazy LiveData holding the range, starting at RangeSelectorView.DEFAULT_RANGE.
 */
package com.belvovia.belvovia.ui.training

import androidx.lifecycle.MutableLiveData
import com.belvovia.belvovia.views.RangeSelectorView

val TrackSelectedRange by lazy { MutableLiveData(RangeSelectorView.DEFAULT_RANGE) }
