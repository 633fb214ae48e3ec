/*
 * Shows a bottom sheet listing selectable rows, each with a label and a check icon when selected.
 * The caller sets title, items and onItemSelected before the view is created. onViewCreated then
 * applies the title, attaches the adapter and observes the LiveData for the view's lifetime.
 * Tapping a row hands its id to the callback and closes the sheet, while the close icon only
 * closes it.
 */
package com.belvovia.belvovia.ui.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.DialogDefaultSelectBinding
import app.ui.binding.ImageRowBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.core.extensions.viewBinding
import selection.SelectionItem as SelectItem

class SelectItemDialogFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG: String = SelectItemDialogFragment::class.java.simpleName

        fun newInstance() = SelectItemDialogFragment()
    }

    private val binding by viewBinding(DialogDefaultSelectBinding::bind)

    var title: String? = null

    /**
     * Null entries are dropped before reaching the adapter, and a null list clears it; the only
     * row delegate binds the selection-item type.
     */
    var items: LiveData<out List<Any?>?>? = null
    var onItemSelected: ((id: Any?) -> Unit)? = null

    private val adapter = ListDelegationAdapter(
        adapterDelegateViewBinding<SelectItem, Any, ImageRowBinding>(
            { layoutInflater, root -> ImageRowBinding.inflate(layoutInflater, root) }
        ) {
            bind {
                binding.rightIcon.visibility = View.GONE

                // Prefer the string resource, fall back to the plain title
                binding.labelText.text =
                    item.titleRes?.let { getString(it) } ?: item.title

                // The left icon serves as the check mark; hiding it for unselected items keeps
                // recycled rows from showing a stale mark.
                val checkVisibility = if (item.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                binding.leftIcon.visibility = checkVisibility

                binding.root.setSafeOnClickListener {
                    // The id is passed before dismiss() runs; with no callback set, a tap only dismisses.
                    onItemSelected?.invoke(item.id)
                    dismiss()
                }

                // Only the top and bottom padding come from this dimension; the left and right
                // padding keep their inflated values.
                val padding = resources.getDimensionPixelSize(R.dimen.space_14)

                binding.root.setPadding(
                    binding.root.paddingLeft,
                    padding,
                    binding.root.paddingRight,
                    padding
                )
            }
        }
    )

    override fun getTheme(): Int = R.style.ThemeOverlay_BelvoVia_FullScreenDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_default_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = title

        binding.rvItems.adapter = adapter

        binding.ivClose.setSafeOnClickListener {
            dismiss()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
        // LiveData assigned after this point is never observed.
        items?.observe(viewLifecycleOwner) {
            adapter.items = it?.filterNotNull()
            adapter.notifyDataSetChanged()
        }
    }
}
