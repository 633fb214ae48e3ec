/*
 * Shows a bottom sheet listing activity types, where each row shows a sport icon, the type name
 * and a marker for the current selection. The items come in through the constructor and are handed
 * to the adapter once the view exists. Tapping a row passes the activity type and the icon
 * resource it displayed to onSelected, then closes the sheet. The close button only dismisses the
 * sheet.
 */
package com.belvovia.belvovia.ui.manual_training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse
import com.belvovia.belvovia.databinding.DialogTrackerSportTypeBinding
import app.ui.binding.ImageRowBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.ui.manual_training.model.ActivityTypeItem
import by.kirich1409.viewbindingdelegate.viewBinding

class SelectTrainingTypeDialogFragment(
    private val items: List<ActivityTypeItem> = emptyList(),
    onSelected: (ActivityTypeResponse, Int) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {
    // This binding wraps the view returned by onCreateView, so it can be used only from
    // onViewCreated onward.
    private val binding by viewBinding(DialogTrackerSportTypeBinding::bind)
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
    // Each row binder calls getString, resources and dismiss on this fragment, so rows must only
    // be bound while the fragment is attached.
    private val adapter = ListDelegationAdapter(
        adapterDelegateViewBinding<ActivityTypeItem, ActivityTypeItem, ImageRowBinding>(
            { layoutInflater, root -> ImageRowBinding.inflate(layoutInflater, root) }
        ) {
            bind {
                // Falls back to the default icon when the sport id is missing or unknown
                val iconRes = item.response.data.sportId?.let {
                    val sportId = it.toInt()
                    // A sport id with no matching ActivityType gives null here, so that row uses
                    // ic_strength as well.
                    ActivityType.fromSportId(sportId)?.iconRes
                } ?: R.drawable.ic_strength
                Glide.with(binding.root)
                    .load(iconRes)
                    .into(binding.rightIcon)
                binding.labelText.text = item.response.name ?: getString(R.string.unknown)
                binding.leftIcon.isVisible = item.isSelected
                // The caller receives the same icon resource the row drew, so it can show the
                // chosen icon without looking it up again.
                binding.root.setSafeOnClickListener {
                    onSelected(item.response, iconRes)
                    dismiss()
                }
                // Each bind resets the top and bottom padding to the medium dimension and keeps
                // the layout's left and right padding.
                val padding = resources.getDimensionPixelSize(R.dimen.medium)
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    padding,
                    binding.root.paddingRight,
                    padding
                )
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogTrackerSportTypeBinding binds this inflated view, so the layout must contain
        // itemList and closeButton.
        val contentView = inflater.inflate(R.layout.list, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.adapter = adapter
        binding.closeButton.setSafeOnClickListener {
            dismiss()
        }
        // With an empty items list the sheet shows only its close button.
        adapter.items = items
    }
}
