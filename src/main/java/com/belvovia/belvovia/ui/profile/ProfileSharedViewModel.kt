/*
 * Holds a lazily created boolean flag, starting false, for profile screens.
 */
package com.belvovia.belvovia.ui.profile

import androidx.lifecycle.MutableLiveData
import com.belvovia.core.BaseViewModel

class ProfileSharedViewModel : BaseViewModel() {
    val _loadData by lazy { MutableLiveData(false) }
}
