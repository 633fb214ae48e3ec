/*
 * Base bottom sheet that opens fully expanded, inflates the layout given by layoutId and lays a
 * hidden loading overlay over the subclass binding's root. The lifecycle order matters: onCreate
 * sets the style, onCreateDialog builds the sheet with that theme, and onCreateView inflates the
 * layout. onViewCreated then adds the overlay, registers the view-model observers and only then
 * calls onViewReady. The observers turn loading values into overlay visibility and error or
 * message values into toasts, clearing each LiveData afterwards.
 */
package com.belvovia.belvovia.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import base.GlobalLayoutListener
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belvovia.belvovia.databinding.LoadingOverlayBinding
import androidx.lifecycle.Observer

abstract class BaseBottomSheetDialogFragment<ViewModel : BaseViewModel, Binding : ViewBinding>(private val layoutId: Int) : BottomSheetDialogFragment() {
    /**
     * Overlay binding; it stays null if there is no context when the view is created, so every use
     * is null-safe.
     */
    private var binding: LoadingOverlayBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Setting the expanded state at creation makes the sheet open fully instead of at its
            // peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    abstract fun getViewModel(): ViewModel
    abstract fun getBinding(): Binding
    abstract fun onViewReady(savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = getBinding().root
        context?.also { ctx ->
            val layoutInflater = LayoutInflater.from(root.context)
            // If the root is not a ViewGroup, the overlay is inflated but never added.
            val rootViewGroup = root as? ViewGroup
            // Inflated without attaching, so it can be appended below as the last child and draw
            // over the other children.
            binding = LoadingOverlayBinding.inflate(layoutInflater, rootViewGroup, false)
            root.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(this, root))
            binding?.loadingIcon?.also {
                Glide.with(ctx).asGif().load(R.drawable.ic_loading).into(it)
            }
            rootViewGroup?.addView(binding?.overlay)
            binding?.overlay?.visibility = View.GONE
            // The high translationZ keeps the overlay above siblings that have their own
            // elevation.
            binding?.overlay?.translationZ = 100F
        }

        // initObservers runs before onViewReady; a subclass that overrides it without calling
        // super loses the overlay and toast handling.
        initObservers()
        onViewReady(savedInstanceState)
    }

    open fun initObservers() {
        getViewModel().loadingLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null)  return@Observer
            binding?.overlay?.visibility = if (it) View.VISIBLE else View.GONE
        })
        getViewModel().errorMessageLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Toast.makeText(
                requireContext(),
                getString(R.string.error_x, it),
                Toast.LENGTH_LONG
            ).show()
            // Resetting to null stops a recreated view's observer from replaying the toast; the
            // null is skipped above.
            getViewModel().errorMessageLiveData.value = null
        })
        getViewModel().errorMessageResLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Toast.makeText(
                requireContext(),
                getString(R.string.error_x, getString(it)),
                Toast.LENGTH_LONG
            ).show()
            getViewModel().errorMessageResLiveData.value = null
        })
        getViewModel().messageLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Toast.makeText(
                requireContext(),
                it,
                Toast.LENGTH_LONG
            ).show()
            getViewModel().messageLiveData.value = null
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the theme must be chosen before onCreateDialog reads it.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }
}
