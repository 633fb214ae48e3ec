/*
 * Shows one training track: its result rows, attached media files, like, comment and share
 * controls and an analytics entry. All three view models come from Koin's sharedViewModel, so they
 * are scoped to the host activity and shared with other fragments there. TrainingViewModel's
 * LiveData drives the screen: observers refill the two adapters, toggle visibility, and cache the
 * latest track in a field. The click handlers read that cached track, and the like handler changes
 * it locally before calling the view model. Photo picker results go back through
 * TrainingViewModel.addFiles.
 */
package com.belvovia.belvovia.ui.training

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.StoodStatus
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.data.mapper.PostItemMapperActivity
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.adapter.filesAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.resultsAdapterDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.my_trainings.MyTrainingsNavigationViewModel
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.belvovia.ui.util.extensions.collectLatestInLifecycle
import com.belvovia.belvovia.ui.util.extensions.launchPhotoPicker
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.belvovia.belvovia.ui.util.extensions.shareTrack
import com.belvovia.belvovia.databinding.FragmentTrainingActivityBinding
import kotlin.Pair
import com.belvovia.core.extensions.observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.belvovia.belvovia.domain.model.UploadedFile as FileUploadDataUiModel

class TrainingActivityFragment : Fragment(R.layout.fragment_training_activity) {
    private val binding by viewBinding(FragmentTrainingActivityBinding::bind)

    private val viewModel: TrainingViewModel by sharedViewModel()
    private val mainSharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
    private val myTrainingsViewModel: MyTrainingsNavigationViewModel by sharedViewModel()

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it starts. The contract caps a single pick at 10 items.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uriList ->
            if (uriList != null) {
                val data = ArrayList<Pair<String, UploadFileData>>()
                uriList.forEach { uri ->
                    collectLatestInLifecycle(uri) {
                        // Each entry pairs the URI's string form with its loaded file data, and a
                        // null result adds nothing.
                        if (it != null) data.add(uri.toString() to it)
                    }
                }
                // The list is passed as filled by the collectors at this point.
                viewModel.addFiles(data, true)
            } else {
                Log.d("PhotoPicker", "No media selected")
            }
        }

    /**
     * Built once with the fragment, with no items until the trainingResults observer assigns them.
     */
    private val resultsAdapter = ListDelegationAdapter<List<TrainingResultUiModel>>(resultsAdapterDelegate)

    /**
     * Assigned in onViewCreated because its click lambdas use the view model and the picker
     * launcher. It must be set before it is attached to the RecyclerView and before the files
     * observer fires.
     */
    private lateinit var filesAdapter: ListDelegationAdapter<List<FileUploadDataUiModel>>

    /**
     * Latest non-null track from viewModel.track. It stays null until the first emission, so every
     * handler uses safe calls.
     */
    private var track: Track? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filesAdapter = ListDelegationAdapter(
            filesAdapterDelegate(
                onClick = { uriStr ->
                    viewModel.files.value
                        ?.mapNotNull { it.url }?.let { data ->
                            val selectedIndex = data.indexOf(uriStr)
                            // The selected index is taken from the URLs that are not null, not
                            // from the raw file list. With URLs a, b, c, tapping b sends index 1,
                            // and a URL that is not found sends -1.
                            mainSharedViewModel.navigate(
                                R.id.action_mainFragment_to_mediaPreviewFragment,
                                bundleOf(
                                    "media_key" to data,
                                    "selected_media_key" to selectedIndex
                                )
                            )
                        }
                }, onAddImageClick = {
                    launchPhotoPicker(pickMediaLauncher)
                }, onDeleteClick = { pos ->
                    viewModel.deleteFile(pos, true)
                })
        )

        binding.resultsRecyclerView.adapter = resultsAdapter
        binding.resultsRecyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        )

        binding.activityComments.setSafeOnClickListener {
            val postItem = PostItemMapperActivity.map(track)
            val bundle = bundleOf(
                "ENTITY_TYPE" to "TrackerData",
                "ENTITY_ID" to (track?.id ?: -1),
                "POST_ITEM" to postItem
            )
            // When navigateDirectly is false, this fragment does not navigate itself. It posts the
            // destination and arguments as an event for whatever observes
            // childFragmentNavigationEvent.
            if (myTrainingsViewModel.navigateDirectly) {
                findNavController().navigate(R.id.nav_graph_comments, bundle)
            } else {
                myTrainingsViewModel.childFragmentNavigationEvent.value = Pair(R.id.nav_graph_comments, bundle)
            }
        }

        binding.likeImg.setSafeOnClickListener {
            // The count is adjusted from the liked state as it was before the toggle below, so
            // this must run first. With liked true and 5 likes, the count becomes 4 and liked
            // becomes false. A null liked counts as not liked and becomes true.
            if (track?.liked == true) {
                // If the count is null while liked is true, the fallback of 1 gives 0.
                track?.likesCount = (track?.likesCount ?: 1) - 1
            } else {
                track?.apply { this.likesCount = (this.likesCount ?: 0) + 1 }
            }

            track?.apply { this.liked = this.liked != true }
            // The UI is refreshed from the locally changed track before the server call, so the
            // icon and count update at once.
            updateLikeUi()
            // With no track this sends the string "null" as the id.
            viewModel.like(ContentTypes.TRACK, "${track?.id}")
        }

        binding.likesCount.setSafeOnClickListener {
            // The fragment's class name string serves as the fragment manager tag.
            LikesAuthorsBottomSheet.newInstance(
                eventId = "${track?.id}",
                contentType = ContentTypes.TRACK
            ).show(childFragmentManager, this::class.java.toString())
        }
        binding.shareTextView.setSafeOnClickListener {
            requireContext().shareTrack(track?.id)
        }

        binding.addImageLayout.setSafeOnClickListener {
            launchPhotoPicker(pickMediaLauncher)
        }

        binding.filesRecyclerView.adapter = filesAdapter
        binding.filesRecyclerView.addItemDecoration(
            MarginDecoration(
                context = requireContext(),
                orientation = MarginDecoration.Orientation.HORIZONTAL,
                spacing = R.dimen.dp_32,
                firstSpacing = R.dimen.dp_16,
                lastSpacing = R.dimen.dp_32
            )
        )

        binding.analyticsButton.setSafeOnClickListener {
            findNavController()
                .navigate(R.id.trainingAnalyticsFragment)
        }

        // Each emission replaces the whole list and redraws every row.
        viewModel.trainingResults.observe(viewLifecycleOwner) {
            resultsAdapter.items = it
            resultsAdapter.notifyDataSetChanged()
        }

        // The add-image placeholder shows only when there are no files and adding is allowed. The
        // file strip shows only when at least one file exists.
        viewModel.files.observe(viewLifecycleOwner) { dataList ->
            binding.addImageLayout.visibility =
                if (dataList.isEmpty() && viewModel.canAddFiles) View.VISIBLE else View.GONE
            binding.filesRecyclerView.visibility =
                if (dataList.isEmpty()) View.GONE else View.VISIBLE
            filesAdapter.items = dataList
            filesAdapter.notifyDataSetChanged()
        }

        viewModel.track.observeNonNull(viewLifecycleOwner) { track ->
            this.track = track
            binding.activityComments.text = "${track.commentsCount}"
            updateLikeUi()
            // This makes the add layout visible whatever the files list holds. The files observer
            // can hide it again on its next emission, so the last observer to run decides.
            if (viewModel.canAddFiles && this.track?.activityId != null) {
                with(binding) {
                    addImageLayout.visibility = View.VISIBLE
                    addImageLayout.setSafeOnClickListener {
                        launchPhotoPicker(pickMediaLauncher)
                    }
                    // Reattaching the same adapter makes the RecyclerView rebind its views.
                    filesRecyclerView.adapter = filesAdapter
                }
            }
            // Comments and sharing are hidden while the track is still synchronizing
            val isStood =
                viewModel.track.value?.standingStatus != StoodStatus.SYNCHRONIZATION.value
            binding.activityComments.setVisible(isStood)
            binding.shareTextView.setVisible(isStood)
        }

        // Only true shows a toast. Writing false back means an observer attached later, such as
        // one for a recreated view, gets the stored false and does not repeat the toast.
        viewModel.trackUploadSuccess.observeNonNull(viewLifecycleOwner) {
            if (it) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.track_upload_success),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.trackUploadSuccess.value = false
            }
        }

        // The analytics button is hidden when the response has no points, including when points is
        // null.
        viewModel.trackApiResponse.observeNonNull(viewLifecycleOwner) { res ->
            binding.analyticsButton.visibility =
                if (res.points?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Draws the like state from the cached track, and a null track or liked flag shows as not
     * liked. It is called after each track emission and after each local like toggle, so the icon,
     * color and count stay in step with the cached field.
     */
    private fun updateLikeUi() {
        binding.likeImg.setImageResource(
            if (track?.liked == true) R.drawable.ic_like_red_24 else R.drawable.ic_like_black_24
        )
        binding.likesCount.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (track?.liked == true) R.color.color_secondary else R.color.text_color
            )
        )
        binding.likesCount.text = "${track?.likesCount}"
    }
}
