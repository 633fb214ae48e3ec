package com.belvovia.belvovia.common.fragment

import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.viewmodel.OtpTimerTask
import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.databinding.FragmentOtpBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.hideKeyboard
import com.belvovia.core.extensions.showKeyboard
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * Code-entry screen on fragment_otp. Subclasses supply the email the code was sent to and an
 * OtpViewModel that checks and resends it.
 */
abstract class BaseBindingFragment<VM : OtpViewModel> : BaseFragment(R.layout.fragment_otp) {

    abstract fun getEmail(): String

    @Suppress("UNCHECKED_CAST")
    private val otpViewModel: VM get() = viewModel as VM
    private val otpBinding: FragmentOtpBinding get() = binding as FragmentOtpBinding
    private var enteredOtp = ""

    override fun initViews() {
        otpBinding.container.setSafeOnClickListener {
            requireActivity().hideKeyboard(otpBinding.root)
        }
        otpBinding.cardView.setSafeOnClickListener {
            otpViewModel.verifyOtp(getEmail(), enteredOtp)
        }
        // Submit becomes clickable only once the whole code is entered; startTimer resets it. The
        // view clears its cells once it reports the code, so the code is kept here for submit.
        otpBinding.otpView.onOtpEntered = {
            enteredOtp = it
            otpBinding.cardView.isClickable = true
            otpBinding.iconImage.visibility = View.VISIBLE
        }
        otpBinding.titleText.text = getString(R.string.confirm_number, getEmail())
        otpBinding.messageText.setSafeOnClickListener {
            // Only at zero does a tap request a new code and restart the countdown.
            if (otpViewModel.timerLiveData.value == 0) {
                otpViewModel.sendOtp(getEmail())
                startTimer(60)
            }
        }
        otpBinding.otpView.setSafeOnClickListener {
            requireActivity().showKeyboard()
        }
    }

    override fun initObservers() {
        super.initObservers()
        otpViewModel.timerLiveData.observe(viewLifecycleOwner) {
            otpBinding.messageText.text = when (it) {
                0 -> getString(R.string.send_code_again)
                else -> getString(R.string.send_again, it)
            }
        }
    }

    override fun onViewReady() {
        initResendTimer()
    }

    open fun initResendTimer() {
        startTimer(60)
        requireActivity().showKeyboard()
    }

    fun startTimer(seconds: Int) {
        otpBinding.otpView.clear()
        otpBinding.cardView.isClickable = false
        otpBinding.iconImage.visibility = View.GONE
        val secondsLeft = Ref.IntRef()
        secondsLeft.element = seconds
        Timer().scheduleAtFixedRate(OtpTimerTask(otpViewModel, secondsLeft), 0L, 1000L)
    }
}
