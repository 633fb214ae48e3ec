/*
 * Gives fragments a shared lifecycle in which onViewCreated runs initViews, then initObservers,
 * then onViewReady, so a subclass overriding the first two should call super to keep the loading
 * overlay and the toasts. initViews builds a loading overlay inside the binding's root. The
 * loadingLiveData observer shows or hides that overlay through setLoadingVisible. Each error and
 * message observer shows a long toast and then resets its LiveData to null, which its null check
 * skips. initDeeplink is not part of this lifecycle.
 */
package com.belvovia.belvovia.common.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.ui.util.extensions.runDelayed
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.LoadingOverlayBinding
import com.belvovia.belvovia.ui.deeplink.DeepLinkHandler
import androidx.fragment.app.Fragment

abstract class BaseFragment<Viewmodel : BaseViewModel, Binding : ViewBinding>(
    layout: Int,
) : Fragment(layout) {

    var loadingBinding: LoadingOverlayBinding? = null
    abstract val binding: Binding
    abstract val viewModel: Viewmodel

    /**
     * Reads a Uri extra from the hosting activity's intent, using the typed getParcelableExtra
     * from API 33 (TIRAMISU) and the deprecated cast form below it; if there is no activity or no
     * extra, nothing happens.
     */
    fun initDeeplink() {
        activity?.intent?.let {
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("deeplink_uri_key", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra("deeplink_uri_key") as? Uri
            }

            uri?.let {
                DeepLinkHandler.pendingUri = it
                // The Uri is stored in DeepLinkHandler at once, but it is marked ready and handled
                // with this fragment only after a 300 ms delay.
                runDelayed(300) {
                    DeepLinkHandler.deeplinkReady = true
                    DeepLinkHandler.handlePendingDeeplink(this, true)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        onViewReady(savedInstanceState)
    }

    open fun onViewReady(savedInstanceState: Bundle?) {}

    open fun initViews() {
        val root = binding.root
        // The overlay is inflated with attachToRoot false and added only if root is a ViewGroup;
        // otherwise it is never attached, though setLoadingVisible still toggles it.
        loadingBinding = LoadingOverlayBinding
            .inflate(LayoutInflater.from(requireContext()), root as? ViewGroup, false)
        Glide.with(requireContext())
            .asGif()
            .load(R.drawable.ic_loading)
            .into(loadingBinding!!.loadingIcon)
        (root as? ViewGroup)?.addView(loadingBinding!!.overlay)
        // Hidden until loading starts, drawn above the fragment's own views
        loadingBinding?.overlay?.apply {
            visibility = View.GONE
            translationZ = 100f
        }
    }

    open fun initObservers() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            loading?.let {
                setLoadingVisible(it)
            }
        }
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_x, it),
                    Toast.LENGTH_LONG
                ).show()
                // Resetting to null stops the same toast from showing again when the observer
                // re-fires for a new view lifecycle.
                viewModel.errorMessageLiveData.value = null
            }
        }

        viewModel.errorMessageResLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_x, getString(it)),
                    Toast.LENGTH_LONG
                ).show()
                viewModel.errorMessageResLiveData.value = null
            }
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(
                    requireContext(),
                    it,
                    Toast.LENGTH_LONG
                ).show()
                viewModel.messageLiveData.value = null
            }
        }
    }

    open fun setLoadingVisible(visible: Boolean) {
        loadingBinding?.overlay?.setVisible(visible)
    }


}
