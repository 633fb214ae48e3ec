package com.belvovia.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import binding.BindingContract
import com.belvovia.core.extensions.observeNonNull
import com.bumptech.glide.c_2
import com.bumptech.glide.l_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.InfoBannerViewBinding

/**
 * Subclasses pass layoutRes, which is inflated unattached in onCreateView; onCreateDialog and
 * onViewCreated are final, so per-screen setup belongs in initViews.
 */
abstract class BaseBottomSheetDialogFragment(private val layoutRes: Int) : BottomSheetDialogFragment() {
    var binding: InfoBannerViewBinding? = null
    abstract val viewBinding: BindingContract
    abstract val viewModel: BaseViewModel
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast holds because BottomSheetDialogFragment's own onCreateDialog returns a
            // BottomSheetDialog.
            val bottomSheetDialog = this as BottomSheetDialog
            val bottomSheetBehavior = bottomSheetDialog.h()
            bottomSheetBehavior.I(3)
        }
    }

    open fun initObservers() {
        viewModel.loadingLiveData.observeNonNull(viewLifecycleOwner) { setLayoutVisible(it) }
        viewModel.errorMessageLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.errorMessageResLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.messageLiveData.observeNonNull(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    abstract fun initViews()
    open fun setLayoutVisible(isVisible: Boolean) {
        binding?.banner?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, which the fragment lifecycle always calls before onCreateDialog.
        R(R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = viewBinding.root
        binding = InfoBannerViewBinding.inflate(LayoutInflater.from(requireContext()), root as? ViewGroup)
        val imageView = binding!!.image
        val requestBuilder = c_2.d(requireContext()).l(b3.d_2::class.java).a(l_2.l)
        requestBuilder.z(requestBuilder.E(R.drawable.no_connection)).C(imageView)
        (root as? ViewGroup)?.addView(binding?.banner)
        binding?.banner?.let {
            it.visibility = View.GONE
            // Starts hidden; translationZ 100 draws it above its siblings in root.
            it.translationZ = 100f
        }
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // on each onViewCreated.
        initObservers()
        initViews()
    }
}
