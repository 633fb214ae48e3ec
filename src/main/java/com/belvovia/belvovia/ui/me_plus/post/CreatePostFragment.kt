/*
 * Drives a screen for writing a new post or editing an existing one, with text and picked images.
 * onViewReady reads an optional "post" argument to fill in edit mode. initObservers shows
 * savedImagesLiveData either as the file list or as the empty add-media layout. When
 * updatedPostLiveData emits, the post is handed back to the previous screen and this screen
 * closes. setupBinding wires back, close, image picking, the list, the description input and
 * submit, and picker results arrive through MediaPickCallback.
 */
package com.belvovia.belvovia.ui.me_plus.post

import android.os.Build
import android.os.Parcelable
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentCreatePostBinding
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.adapter.filesAdapterDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.launchImagePicker
import com.belvovia.core.extensions.setPreviousEntryResult
import com.belvovia.core.extensions.setUpDescriptionInput
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belvovia.belvovia.domain.model.UploadedFile

class CreatePostFragment : BaseFragment(R.layout.fragment_create_post) {
    override val viewModel: CreatePostViewModel by viewModel<CreatePostViewModel>()
    override val viewBinding: FragmentCreatePostBinding by viewBinding(FragmentCreatePostBinding::bind)
    private val sharedViewModel : MainFragmentSharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    /**
     * Tapping a file opens the fullscreen slider over only the entries that have a URL, so entries
     * without one, such as the head placeholder, are left out: files [placeholder, a, b] give
     * ["a", "b"], and "selected_media_key" is the tapped value's index in that list.
     */
    private val filesAdapter: ListDelegationAdapter<List<UploadedFile>> = ListDelegationAdapter(
            filesAdapterDelegate(
                onClick = {
                    val fileUrls = viewModel.savedImagesLiveData.value?.mapNotNull { it.url }
                    if (fileUrls != null) {
                        // If the view model holds no list yet, the tap does nothing.
                        sharedViewModel.navigate(
                            R.id.fullscreen_media_slider_fragment,
                            bundleOf(
                                "media_key" to fileUrls,
                                "selected_media_key" to fileUrls.indexOf(it)
                            )
                        )
                    }
                },
                onAddImageClick = {
                    mediaPickerLauncher.launchImagePicker()
                },
                onDeleteClick = {
                    viewModel.removeImage(it)
                }
            )
    )

    /**
     * At most 10 media can be picked per launch. The launcher is registered as a field initializer
     * because result registration must happen before the fragment is started.
     */
    private val mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(10),
            MediaPickCallback(this)
        )

    override fun onViewReady() {
        // API 33 and later use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of another type yields null and the screen stays in create mode.
        val isoformat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        arguments?.let { arg ->
            val post = if (isoformat) {
                arg.getParcelable("post", FeedWidgetModel.Post::class.java)
            } else {
                @Suppress("Deprecation")
                arg.getParcelable<Parcelable>("post") as? FeedWidgetModel.Post
            }

            // A post argument switches the screen to edit mode: the id, existing files, text and
            // button label all come from it.
            // They are loaded once per view model, so a recreated view keeps the user's edits.
            post?.let {
                if (viewModel.postId == null) {
                viewModel.postId = post.data.id
                // A post with files f1 and f2 becomes [placeholder, f1, f2], and a post with null
                // files becomes [placeholder]. Server files are marked isUploaded = true.
                viewModel.savedImagesLiveData.value =
                    (post.data.files ?: listOf()).map { value ->
                        UploadedFile(
                            id = value.id,
                            url = value.url,
                            isUploaded = true
                        )
                    }.toMutableList().apply {
                        // placeholder entry at the head of the list
                        add(0, UploadedFile(id = null, url = null, isUploaded = false))
                    }
                viewBinding.descriptionInput.inputEdit.setText(post.data.text)
                }
                // This sits outside the postId guard because every new view inflates the default
                // label.
                viewBinding.submitButton.text = getString(R.string.edit_post)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        with(viewModel){
            savedImagesLiveData.observe(this@CreatePostFragment.viewLifecycleOwner) { files ->
                viewBinding.addMediaLayout.isVisible = files.isEmpty()
                viewBinding.filesRecyclerView.isVisible = files.isNotEmpty()
                filesAdapter.items = files
                // Setting items alone does not redraw the list, so the whole list is refreshed on
                // every emission.
                filesAdapter.notifyDataSetChanged()
            }
            updatedPostLiveData.observe(this@CreatePostFragment.viewLifecycleOwner) { post ->
                setPreviousEntryResult(post, "post_updated")
                findNavController().popBackStack()
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        with(viewBinding) {
            // This callback is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed. It also restores the bottom navigation.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                findNavController().popBackStack()
                sharedViewModel.showBottomNav()
            }
            closeLayout.setSafeOnClickListener {
                // Close goes through the dispatcher so it takes the same path as system back,
                // including showing the bottom navigation.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            addMediaLayout.setSafeOnClickListener {
                mediaPickerLauncher.launchImagePicker()
            }
            filesRecyclerView.apply {
                adapter = filesAdapter
                // The margin decoration is added only once, even if this runs again on the same
                // list.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        MarginDecoration(
                            requireContext(),
                            MarginDecoration.Orientation.HORIZONTAL,
                            R.dimen.margin_large,
                            R.dimen.margin_default,
                            R.dimen.margin_large
                        )
                    )
                }
            }
            setUpDescriptionInput(
                descriptionInput.inputLayout,
                R.string.description,
                7000
            )
            submitButton.setSafeOnClickListener {
                viewModel.apply {
                    val desc = descriptionInput.inputEdit.text?.toString()
                    // Only entries with an id count. With just the placeholder, for example, files
                    // is empty, so empty text leads to the error message.
                    val files = savedImagesLiveData.value?.mapNotNull { it.id } ?: listOf()
                    if (!desc.isNullOrEmpty() || files.isNotEmpty()) {
                        // Only the text is passed here; the files come from the view model's own
                        // state.
                        createOrUpdatePost(desc)
                    } else {
                        errorMessageResLiveData.value = R.string.add_text_or_image
                    }
                }
            }
        }
    }

}
