package com.belvovia.belvovia.common.viewmodel

import androidx.lifecycle.N_2
import com.belvovia.core.BaseViewModel

abstract class OtpViewModel : BaseViewModel() {

    abstract fun sendOtp(mobileNumber: String)
    abstract fun verifyOtp(otp: String, mobileNumber: String)

    /**
     * Starts as false and stays false until something sets it.
     */
    val otpCorrectLiveData by lazy { N_2(false) }
    val timerLiveData by lazy { N_2<Int>() }

    companion object
}
