/*
 * Base OTP entry screen on the otp_entry layout, generic over its OtpViewModel. Each countdown
 * clears the entry, locks the confirm card and starts a one-second Timer whose OtpTimerTask feeds
 * timerLiveData, and the observer turns that value into the resend prompt. Entering a full code
 * unlocks the card, which sends the typed text to verify. Tapping the prompt once the timer has
 * reached zero calls resend and restarts the countdown.
 */
package com.belvovia.belvovia.common.fragment

import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.viewmodel.OtpTimerTask
import com.belvovia.belvovia.common.viewmodel.OtpViewModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.hideKeyboard
import com.belvovia.core.extensions.showKeyboard
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.OtpEntryBinding
import java.util.Timer
import kotlin.jvm.internal.Ref

abstract class OtpFragment<VM : OtpViewModel> : BaseFragment(R.layout.otp_entry) {

    abstract fun getPhoneNumber(): String

    override fun onViewReady() {
        startCountdown(60)
        requireActivity().showKeyboard()
    }

    override fun initObservers() {
        // Code-sent and error events both show as short snackbars; loading events are observed but
        // ignored.
        getViewModel().codeSentLiveData.observe(viewLifecycleOwner, FunctionObserver {
            Snackbar.make(requireView(), getString(R.string.verification_code_send, getPhoneNumber()), Snackbar.LENGTH_SHORT).show()
        })
        getViewModel().errorLiveData.observe(viewLifecycleOwner, FunctionObserver {
            Snackbar.make(requireView(), it.message.toString(), Snackbar.LENGTH_SHORT).show()
        })
        getViewModel().loadingLiveData.observe(viewLifecycleOwner, FunctionObserver {

        })
        getViewModel().timerLiveData.observe(viewLifecycleOwner, FunctionObserver {
            // For 0 the prompt offers to send the code again; for 42 it shows the send_again text
            // formatted with 42.
            getViewBinding<OtpEntryBinding>().messageText.text = when {
                it == 0L -> getString(R.string.send_code_again)
                else -> String.format(requireContext().getString(R.string.send_again), it)
            }
        })
    }

    override fun setupBinding() {
        super.setupBinding()
        getViewBinding<OtpEntryBinding>().let { binding ->
            binding.container.setSafeOnClickListener {
                requireActivity().hideKeyboard()
            }
            binding.cardView.setSafeOnClickListener {
                getViewModel().verify(binding.otpView.text.toString())
            }
            binding.otpView.onOtpEntered = {
                binding.cardView.isClickable = true
                binding.iconImage.visibility = View.VISIBLE
            }
            binding.titleText.text = getString(R.string.confirm_number, getPhoneNumber())
            binding.messageText.setSafeOnClickListener {
                // A null value, before the timer first emits, also blocks resend.
                if (getViewModel().timerLiveData.value == 0L) {
                    getViewModel().resend()
                    startCountdown(60)
                }
            }
            binding.otpView.setSafeOnClickListener {
                requireActivity().showKeyboard()
            }
        }
    }

    fun startCountdown(seconds: Int) {
        getViewBinding<OtpEntryBinding>().let { binding ->
            binding.otpView.clear()
            binding.cardView.isClickable = false
            binding.iconImage.visibility = View.GONE
            val viewModel = getViewModel()
            // Shared counter that the timer task decrements once per second
            val secondsLeft = Ref.IntRef()
            secondsLeft.element = seconds
            // The first tick runs at once and then every 1000 ms; each call creates a new Timer
            // with its own counter.
            Timer().scheduleAtFixedRate(OtpTimerTask(viewModel, secondsLeft), 0L, 1000L)
        }
    }
}
