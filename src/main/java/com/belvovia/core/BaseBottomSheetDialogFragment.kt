/*
 * Base for bottom-sheet dialogs. It inflates layoutRes and forces the sheet's behavior state when
 * the dialog is built. Once the view exists, it adds an animated GIF banner on top of the
 * subclass's binding root. The banner stays hidden until the view model's loading flag turns true,
 * and messages from the view model appear as short toasts. onViewCreated is final and fixes the
 * order: banner, then initObservers, then initViews.
 */
package com.belvovia.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.belvovia.core.extensions.observeNonNull
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belvovia.belvovia.databinding.InfoBannerViewBinding

abstract class BaseBottomSheetDialogFragment(private val layoutRes: Int) : BottomSheetDialogFragment() {
    var bannerBinding: InfoBannerViewBinding? = null
    /**
     * Each default getter reads the other, so a subclass must override at least one of viewBinding
     * and binding, or any access recurses without end.
     */
    open val viewBinding: ViewBinding get() = binding
    open val binding: ViewBinding get() = viewBinding
    abstract val viewModel: BaseViewModel
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val bottomSheetDialog = this as BottomSheetDialog
            val bottomSheetBehavior = bottomSheetDialog.behavior
            bottomSheetBehavior.state = 3
        }
    }

    /**
     * Each message observer clears its LiveData after showing the toast, so the same message is
     * not handed again to a later view's observer.
     */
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

    abstract fun initViews()
    /**
     * Does nothing until onViewCreated has created bannerBinding.
     */
    open fun setLayoutVisible(isVisible: Boolean) {
        bannerBinding?.banner?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = viewBinding.root
        // Inflated without attaching. It is added below only when the root is a ViewGroup;
        // otherwise the banner never appears.
        bannerBinding = InfoBannerViewBinding.inflate(LayoutInflater.from(requireContext()), root as? ViewGroup, false)
        val imageView = bannerBinding!!.image
        val requestBuilder = Glide.with(requireContext()).asGif()
        requestBuilder.load(R.drawable.no_connection).into(imageView)
        (root as? ViewGroup)?.addView(bannerBinding?.banner)
        bannerBinding?.banner?.let {
            it.visibility = View.GONE
            // The high Z value lifts the banner over root's other children, so it draws on top of
            // them.
            it.translationZ = 100f
        }
        initObservers()
        initViews()
    }
}
