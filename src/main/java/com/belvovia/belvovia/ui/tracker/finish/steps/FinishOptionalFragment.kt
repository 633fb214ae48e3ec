/*
 * Optional last step of finishing a track, where the user adds notes of up to 300 characters and
 * attaches images before the loading sheet opens. The attached files live in the shared
 * TrackerViewModel's attachedFilesLiveData; the delete button rewrites that list and one observer
 * redraws the list view from it. The action button runs onLoadingStart and shows
 * FinishLoadingBottomSheet, which takes onLoadingDone as its retry action. Both callbacks are
 * nullable, and either one that is unset is simply skipped.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFinishOptionalBinding
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.adapter.filesAdapterDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.core.extensions.bindKeyboardResizeListener
import com.belvovia.core.extensions.formatCalendar
import com.belvovia.core.extensions.launchImagePicker
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FinishOptionalFragment : Fragment(R.layout.fragment_finish_optional) {

    val binding by viewBinding(FragmentFinishOptionalBinding::bind)
    val viewModel by sharedViewModel<TrackerViewModel>()

    /**
     * Set by the host screen; invoked just before the loading sheet opens.
     */
    var onLoadingStart: (() -> Unit)? = null
    var onLoadingDone: (() -> Unit)? = null

    /**
     * Lets the user pick up to 10 photos or videos; the results go to PickMediaCallback.
     */
    private val filesPicker =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10),
            PickMediaCallback(this))

    /**
     * Item taps do nothing, the add tile opens the picker, and delete removes the file with the
     * matching id.
     */
    private val filesAdapter = ListDelegationAdapter(filesAdapterDelegate(onClick = {  },
        onAddImageClick = { filesPicker.launchImagePicker() },
        onDeleteClick = { id ->
            val attachedFiles = viewModel.attachedFilesLiveData
            attachedFiles.value?.let { files ->
                val removed = files.firstOrNull { it.id == id }
                // If no file has that id, removed is null, nothing is removed, and the list is
                // still written back.
                val updated = files.toMutableList()
                updated.remove(removed)
                // A single entry left over is dropped as well
                if (updated.size == 1) updated.clear()
                // Assigning the value triggers the observer in onViewCreated, which redraws the
                // list.
                attachedFiles.value = updated
            }
        }))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.innerBinding) {
            editText.hint = getString(R.string.finish_additional_info)
            editText.addTextChangedListener(FinishOptionalTextWatcher(this@FinishOptionalFragment))
            editText.onFocusChangeListener = ScrollOnFocusListener(this@FinishOptionalFragment)
            editText.isSingleLine = false
            editText.maxLines = 10
            // This limit matches the 300 shown in the counter and max-length titles below.
            editText.filters = arrayOf(InputFilter.LengthFilter(300))
            val params = inputLayout.layoutParams
            params.height =
                requireContext().resources.getDimensionPixelSize(R.dimen.edit_text_optional_height)
            inputLayout.layoutParams = params
        }
        with(binding) {
            actionButton.setSafeOnClickListener {
                onLoadingStart?.invoke()
                val bottomSheet = FinishLoadingBottomSheet()
                // The retry hook is left unset on the sheet when onLoadingDone is null.
                onLoadingDone?.let { bottomSheet.onRetry = it }
                bottomSheet.show(childFragmentManager, FinishLoadingBottomSheet::class.java.toString())
            }
            // A null start time leaves the title without text.
            thirdTitle.text = viewModel.trackingDelegate.trackingRepository.trackStartTime?.formatCalendar("dd MMMM yyyy HH:mm")
            contentLayout.setSafeOnClickListener {
                filesPicker.launchImagePicker()
            }
            with(binding.recyclerView) {
                adapter = filesAdapter
                addItemDecoration(MarginDecoration(requireContext(),
                    MarginDecoration.Orientation.HORIZONTAL,
                    spacing = R.dimen.margin_24))
            }
        }
        binding.secondTitle.text = requireContext().getString(R.string.entries_max, "300")

        // The counter starts at 0 of 300 characters.
        binding.firstTitle.text = requireContext().getString(R.string.entries, "0", "300")
        // The view scrolls to the bottom while the keyboard is shown and back to the top when it
        // hides.
        activity?.bindKeyboardResizeListener(viewLifecycleOwner) { isVisible ->
            if (isVisible) binding.scrollView.fullScroll(View.FOCUS_DOWN)
            else binding.scrollView.fullScroll(View.FOCUS_UP)
        }
        // An empty list shows the add-files area, and a non-empty one shows the recycler instead.
        // The full list is redrawn on each change.
        viewModel.attachedFilesLiveData.observe(viewLifecycleOwner) { files ->
            binding.contentLayout.isVisible = files.isEmpty()
            binding.recyclerView.isVisible = files.isNotEmpty()
            filesAdapter.items = files
            filesAdapter.notifyDataSetChanged()
        }
    }
}
