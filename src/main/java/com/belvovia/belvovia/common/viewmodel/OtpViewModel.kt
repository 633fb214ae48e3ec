/*
 * Base for OTP screens whose subclasses send and verify codes; it exposes a correctness flag
 * starting false and a timer value that OtpTimerTask posts to.
 */
package com.belvovia.belvovia.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.belvovia.core.BaseViewModel

abstract class OtpViewModel : BaseViewModel() {

    abstract fun sendOtp(mobileNumber: String)
    abstract fun verifyOtp(otp: String, mobileNumber: String)

    val otpCorrectLiveData by lazy { MutableLiveData(false) }
    val timerLiveData by lazy { MutableLiveData<Int>() }

    companion object
}
