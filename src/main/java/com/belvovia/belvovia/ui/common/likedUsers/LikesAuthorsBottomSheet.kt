/*
 * A bottom sheet listing who liked a piece of content. newInstance stores the event id and content
 * type in the fragment arguments. initViews sizes the sheet, reads those arguments back and asks
 * the view model to load the authors. initObservers waits for the loaded list, then installs an
 * adapter and a count title.
 */
package com.belvovia.belvovia.ui.common.likedUsers

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.LikesAuthorsBottomSheetBinding
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseBottomSheetDialogFragment
import com.belvovia.core.extensions.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class LikesAuthorsBottomSheet : BaseBottomSheetDialogFragment(R.layout.likes_authors_bottom_sheet) {
    companion object {
        /**
         * These argument keys must match the ones read in initViews, or loading is skipped.
         */
        fun newInstance(eventId: String, contentType: ContentTypes): LikesAuthorsBottomSheet {
            val fragment = LikesAuthorsBottomSheet()
            val args = Bundle()
            args.putString("event_id", eventId)
            args.putSerializable("content_type", contentType)
            fragment.arguments = args
            return fragment
        }
    }

    override val binding by viewBinding(LikesAuthorsBottomSheetBinding::bind)
    override val viewModel by viewModel<LikesAuthorsViewModel>()

    override fun initViews() {
        (dialog as? BottomSheetDialog?)?.let { dialog ->
            dialog.behavior?.let {
                // The list and peek height are 80% of the screen height, so a 2400 px screen gives
                // 1920 px.
                val maxHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
                binding.recyclerView.layoutParams.height = maxHeight
                it.peekHeight = maxHeight
                // Dragging is turned off, so the sheet is closed through the close button.
                it.isDraggable = false
            }
        }
        binding.closeButton.setSafeOnClickListener {
            dialog?.dismiss()
        }

        val eventId = arguments?.getString("event_id")
        val contentType = arguments?.let {
            // From API 33 the typed getSerializable is used. Older versions use the untyped call
            // with a safe cast, which gives null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("content_type", ContentTypes::class.java)
            } else {
                it.getSerializable("content_type") as? ContentTypes
            }
        }
        // If the id is missing or empty, or the type is null, nothing is requested and the list
        // stays unset.
        if (!eventId.isNullOrEmpty() && contentType != null) {
            viewModel.getLikesAuthors(contentType, eventId)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.likeAuthorUserList.observe(viewLifecycleOwner) { data ->
            data?.let {
                // An empty list, including the one posted on a load error, leaves the recycler and
                // the title unchanged.
                if (it.isNotEmpty()) {
                    // Each non-empty emission replaces the previous adapter with a new one.
                    val adapter = LikesAuthorsAdapter()
                    binding.recyclerView.apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        this.adapter = adapter
                    }

                    adapter.submitList(data)
                    // The title is formatted with the number of authors, for example 3 for three
                    // likes.
                    val title = resources.getString(R.string.likes_count_format, data.size)
                    binding.title.text = title
                }
            }
        }
    }

}
