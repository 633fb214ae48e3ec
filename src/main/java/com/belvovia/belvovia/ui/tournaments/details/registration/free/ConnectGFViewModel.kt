/*
 * Holds two mutable screen flags, both false until a caller sets them.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import com.belvovia.core.BaseViewModel
import com.belvovia.core.SharedPrefsHelper

class ConnectGFViewModel(
    private val sharedPref: SharedPrefsHelper
) : BaseViewModel(){

    var codeEntered: Boolean = false
    var isHealthConnectEnabled: Boolean = false

}
