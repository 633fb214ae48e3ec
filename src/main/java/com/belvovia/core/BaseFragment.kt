/*
 * Base for full-screen fragments. It adds the same hidden GIF banner as the bottom sheet to the
 * binding root, ties its visibility to the view model's loading flag and shows view model messages
 * as toasts. onViewCreated calls setupBinding, initViews, initObservers and onViewReady in that
 * order, so views are set up before any LiveData value reaches them.
 */
package com.belvovia.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.setViewVisible
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.InfoBannerViewBinding

/**
 * The Fragment constructor inflates layoutRes itself, so no onCreateView override is needed.
 */
abstract class BaseFragment(layoutRes: Int) : Fragment(layoutRes) {
    abstract val viewModel: BaseViewModel
    /**
     * Override viewBinding or binding, since each default getter reads the other.
     */
    open val viewBinding: ViewBinding get() = binding
    open val binding: ViewBinding get() = viewBinding
    var bannerBinding: InfoBannerViewBinding? = null
    open fun onViewReady() {}
    open fun initViews() {}

    open fun initObservers() {
        viewModel.loadingLiveData.observeNonNull(viewLifecycleOwner) { setLayoutVisible(it) }
        viewModel.errorMessageLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            viewModel.errorMessageLiveData.value = null
        }
        viewModel.errorMessageResLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            viewModel.errorMessageResLiveData.value = null
        }
        viewModel.messageLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            viewModel.messageLiveData.value = null
        }
    }

    /**
     * An override that skips this leaves bannerBinding null, and setLayoutVisible then changes
     * nothing.
     */
    open fun setupBinding() {
        val root = viewBinding.root
        val layoutInflater = LayoutInflater.from(requireContext())
        bannerBinding = InfoBannerViewBinding.inflate(layoutInflater, root as? ViewGroup, false)
        val imageView = bannerBinding!!.image
        val requestBuilder = Glide.with(requireContext()).asGif()
        requestBuilder.load(R.drawable.no_connection).into(imageView)
        val viewGroup = root as? ViewGroup
        viewGroup?.addView(bannerBinding!!.banner)
        bannerBinding?.banner?.let {
            it.visibility = View.GONE
            it.translationZ = 100f
        }
    }

    open fun setLayoutVisible(isVisible: Boolean) {
        bannerBinding?.banner?.setViewVisible(isVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding()
        initViews()
        initObservers()
        onViewReady()
    }
}
