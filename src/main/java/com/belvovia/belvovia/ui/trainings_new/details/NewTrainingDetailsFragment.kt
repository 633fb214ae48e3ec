/*
 * Shows a training track's details screen in Compose and wires each UI callback to navigation or
 * to a view-model action. The screen reads its track from NewTrainingDetailsVM state and copies
 * the current track into the activity-shared TrainingViewModel repository, where the edit,
 * statistics and map screens opened from here can read it. Deleting takes two steps: a local
 * dialog flag, then the view model's onDelete, and the screen leaves only once state reports
 * isDeleted. onDestroy resets that shared training state.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import android.os.Parcelable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.mapper.PostItemMapperActivity
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.me_plus.list.ComplaintDialogFragment
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.training.TrainingViewModel
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsVM
import com.belvovia.belvovia.views.RangeSelectorView
import com.belvovia.core.extensions.shareTrackingLink
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewTrainingDetailsFragment : BaseComposeFragment<NewTrainingDetailsVM>() {
  companion object {
    const val DEFAULT_REQUEST_CODE = 0
  }

  /**
   * The view-model parameter is the Parcelable under "track_key" when present; otherwise a Track
   * is built from the int "track_id_key", and requireArguments throws if the fragment has no
   * arguments bundle.
   */
  private val detailsViewModel: NewTrainingDetailsVM by viewModel(
    parameters = { parametersOf(arguments?.getParcelable<Parcelable>("track_key") ?: Track(requireArguments().getInt("track_id_key"))) })
  /**
   * Koin's sharedViewModel takes these from the host activity, so their state outlives this
   * fragment and is reset in onDestroy.
   */
  private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
  private val trainingViewModel: TrainingViewModel by sharedViewModel()

  override val viewModel: NewTrainingDetailsVM
    get() = detailsViewModel

  @Composable
  override fun renderContent() {
    val context = LocalContext.current
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val isDeleteDialogVisible = remember { mutableStateOf(false) }
    // The Unit key runs this once each time the content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
      sharedViewModel.setAppBarOffset(1)
    }
    // Re-runs whenever the track changes; a null track also clears the shared trackInfo.
    LaunchedEffect(state.track) {
      state.track.let {
        trainingViewModel.tracksRepository.trackInfo.value = it
      }
    }
    // Back navigation after deletion is driven here by state, not by the dialog's confirm button.
    LaunchedEffect(state.isDeleted) {
      if (state.isDeleted) {
        findNavController().popBackStack()
      }
    }
    val currentTrack = state.track

    // When the track or its user is null, ownership is a comparison of localUserId with null.
    NewTrainingDetailsContent(
      viewState = state,
      isUserOwner = viewModel.localUserId == currentTrack?.user?.id,
      onBackClick = { findNavController().popBackStack() },
      onUserClick = { userId ->
        if (userId != null) {
          findNavController().navigate(R.id.fragment_friend_training, bundleOf("id" to userId))
        }
      },
      onEditClick = { findNavController().navigate(R.id.fragment_training) },
      onStatisticsClick = { findNavController().navigate(R.id.fragment_training_statistics_new) },
      onDeleteClick = { isDeleteDialogVisible.value = true },
      onCommentsClick = { track ->
        findNavController().navigate(
          R.id.comments_fragment,
          bundleOf(
            "ENTITY_TYPE" to "TrackerData",
            "ENTITY_ID" to track.id,
            "POST_ITEM" to PostItemMapperActivity.map(track)
          )
        )
      },
      onLikeClick = { track: Track -> viewModel.onLikeClick(track) },
      onShareClick = { track ->
        context.shareTrackingLink(track.id)
      },
      onMediaClick = { mediaUrl ->
        val files = state.track?.files ?: emptyList()
        if (mediaUrl != state.track?.image) {
          // One "false" entry per file keeps this list index-aligned with mediaList.
          val isVideoList = files.map { "false" }
          val mediaList = files.map { it.url }
          // For files [a, b, c] and a tap on b this gives 1; a URL not among the files gives -1.
          val selectedMediaIndex = files.indexOfFirst { it.url == mediaUrl }

          sharedViewModel.navigate(
            R.id.fragment_media, bundleOf(
              "is_video_key" to isVideoList,
              "media_key" to mediaList,
              "selected_media_key" to selectedMediaIndex
            )
          )
        } else {
          // The track's main image is treated as the route preview, so tapping it opens the map
          // rather than the media viewer.
          findNavController().navigate(R.id.fragment_map)
        }
      },
      onTabClick = { tab ->
        viewModel.onTabClick(tab)
      },
      onPageSelected = { },
      onComplaintClick = {
        val entityId = state.track?.id.toString()

        ComplaintDialogFragment().apply {
          show(childFragmentManager, ComplaintDialogFragment::class.java.simpleName)
          // entityId is captured when the complaint is opened, so the submitted text is tied to
          // that track id.
          onSubmit = { text ->
            viewModel.sendComplaintText(text, entityId)
          }
        }
      }
    )
    // Sits after the content so the dialog draws over it when visible.
    DeleteTrainingDialog(isDeleteDialogVisible)
  }

  @Composable
  fun DeleteTrainingDialog(isDeleteDialogVisible: MutableState<Boolean>) {
    // The dialog is in composition only while the flag is true; dismiss, cancel and confirm each
    // set it back to false.
    if (isDeleteDialogVisible.value) {
      AlertDialog(
        onDismissRequest = {
          isDeleteDialogVisible.value = false
        },
        title = null,
        text = { Text(text = stringResource(id = R.string.delete_training_message)) },
        confirmButton = {
          TextButton(
            onClick = {
              isDeleteDialogVisible.value = false
              viewModel.onDelete()
            },
            content = { Text(text = stringResource(id = R.string.delete)) }
          )
        },
        dismissButton = {
          TextButton(
            onClick = {
              isDeleteDialogVisible.value = false
            },
            content = { Text(text = stringResource(id = R.string.cancel)) }
          )
        },
        containerColor = colorResource(id = R.color.bg_main)
      )
    }
  }

  /**
   * The cleared values belong to activity-scoped view models, so without this reset the next
   * training screen would start with this track's points, segments, records, images and flags.
   */
  override fun onDestroy() {
    super.onDestroy()
    trainingViewModel.apply {
      tracksRepository.trackInfo.value = null
      trainingResults.value = null
      getSavedImages().value = ArrayList()
      trackDeletedLiveData.value = null
      trainingSavedLiveData.value = null
      pullerExpandedLiveData.value = false
      selectedTypeLiveData.value = null
      tracksRepository.trackPointsLiveData.value = null
      tracksRepository.segmentsLiveData.value = null
      tracksRepository.recordsLiveData.value = null
      trackPathLiveData.value = null
      // The range goes back to RangeSelectorView's default rather than null.
      trackSelectedRange.value = RangeSelectorView.DEFAULT_RANGE
    }
  }
}
