/*
 * Shows a feed as a RecyclerView list whose rows come from a shared MePlusViewModel and are drawn
 * by a ListDelegationAdapter with one delegate per widget type. Row callbacks are lambda fields
 * that call the view model, open dialogs or bottom sheets, or navigate. Some of them store a
 * pending row index or user id, which a later LiveData observer uses to patch that row in place
 * once the view model reports a result. The observers in initObservers feed the list into the
 * adapter, drop daily progress widgets when a user filter is set, and drive snackbars, the refresh
 * spinner and the Health Connect setup flow.
 */
package com.belvovia.belvovia.ui.me_plus.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.databinding.FragmentFeedBinding
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.File
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.data.mapper.FeedPostItemMapperPost
import com.belvovia.belvovia.data.mapper.PostItemMapperTrack
import com.belvovia.belvovia.data.network.model.response.DailyProgressResponse
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.me_plus.PostReplacer
import com.belvovia.belvovia.ui.me_plus.adapter.DailyProgressDelegates
import com.belvovia.belvovia.ui.me_plus.adapter.manualTrainingAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.articleAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.findFriendsDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.postAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.pulseAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.RecommendationsAdapterDelegateKt.recommendationsAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.topFiveAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.tournamentAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.trackAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.adapter.trainingAdapterDelegate
import com.belvovia.belvovia.ui.me_plus.daily_goal.DailyGoalBottomSheet
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.views.CustomSnackbar
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.ScrollEndListener
import com.belvovia.core.extensions.getSavedStateEntry
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.setViewVisible
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Feed list page. With a [feedFilterUserId] the daily progress widget is hidden.
 */
class FeedListPageFragment @JvmOverloads constructor(
    private val feedFilterUserId: Int? = null
) : BaseFragment(R.layout.fragment_feed) {

    // --- ViewBinding & ViewModels ---
    override val binding by viewBinding(FragmentFeedBinding::bind)
    /**
     * Koin's sharedViewModel scopes this to the host activity, so fields set here (filter,
     * tournament id, current user id) are seen by other fragments using the same view model.
     */
    private val mePlusViewModel: MePlusViewModel by sharedViewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Routes the base class's viewModel to the same activity-scoped instance, so every viewModel
     * call in this class reaches mePlusViewModel.
     */
    override val viewModel: MePlusViewModel get() = mePlusViewModel

    // --- UI State (temporary variables for delegates) ---
    private var selectedUserId = 0
    /**
     * Adapter position of the last liked row; -1 means none, and the likeSuccessLiveData observer
     * skips updating then.
     */
    private var pendingLikeIndex = -1
    /**
     * Row and index captured when comments are opened, read back by the commentInfoLiveData
     * observer to refresh that row's counters.
     */
    private var pendingCommentTarget: Pair<FeedWidgetModel, Int>? = null

    // --- Callbacks & Actions ---
    private val onAddClick: (Int) -> Unit = { userId ->
        selectedUserId = userId
        viewModel.addFriend(userId)
    }

    /**
     * These navigation callbacks only raise a flag in the view model; whoever observes those
     * LiveData fields does the actual navigation.
     */
    private val onFindFriendsClick: () -> Unit = {
        viewModel.navigateToFriendsLiveData.setValue(true)
        Unit
    }

    private val onRecordNextClick: () -> Unit = {
        viewModel.navigateToTrackerLiveData.setValue(true)
        Unit
    }


    private val onManualActivityNextClick: () -> Unit = {
        viewModel.navigateToManualTrainingLiveData.setValue(true)
        Unit
    }
    /**
     * Stores the tournament id before raising the navigation flag, so the details screen can read
     * it from the shared view model.
     */
    private val onDetailsClick: (Int, Int) -> Unit = { id, whichAction ->
        viewModel.tournamentId = id
        when (whichAction) {
            // Any whichAction other than 1 or 2 leaves currentFilter at its previous value.
            1 -> viewModel.currentFilter = "REGISTERING"
            2 -> viewModel.currentFilter = "ACTIVE"
        }
        viewModel.navigateToTournamentDetailsLiveData.setValue(true)
        Unit
    }

    /**
     * Requests go through the view model's debouncer, and only the position is kept here; the like
     * count changes only after likeSuccessLiveData reports success.
     */
    private val onLikeImgClick: (ContentTypes, String, Int) -> Unit = { contentTypes, id, itemPosition ->
        pendingLikeIndex = itemPosition
        viewModel.likeDebouncer.value.invoke(contentTypes, id)
    }
    private val onLikesCountClick: (ContentTypes, String) -> Unit = { contentTypes, id ->
        LikesAuthorsBottomSheet.newInstance(id, contentTypes).show(childFragmentManager, FeedListPageFragment::class.java.toString())
        Unit
    }

    /**
     * Builds the comments arguments from whichever model type was tapped; for any other
     * FeedWidgetModel the bundle stays empty.
     */
    private val onCommentClick: (FeedWidgetModel, Int) -> Unit = { item, index ->
        val bundle = Bundle()
        if (item is FeedWidgetModel.Track) {
            val data = item.data
            val feedTrack = data.track
            // A track row without a track object still navigates, but with no ENTITY_ID in the
            // bundle.
            if (feedTrack != null) {
                bundle.putInt("ENTITY_ID", feedTrack.id)
            }
            bundle.putString("ENTITY_TYPE", ContentTypes.TRACK.title)
            bundle.putParcelable("POST_ITEM", PostItemMapperTrack.map(item))
        }
        if (item is FeedWidgetModel.Post) {
            bundle.putInt("ENTITY_ID", item.data.id)
            bundle.putString("ENTITY_TYPE", ContentTypes.POST.title)
            bundle.putParcelable("POST_ITEM", FeedPostItemMapperPost.map(item))
        }

        val IS_HOME_FRAGMENT = findNavController().currentDestination?.id == R.id.homeFragment
        if (IS_HOME_FRAGMENT) {
            // Destination choice: homeFragment and feedFragment open the comments bottom sheet,
            // and any other current destination opens the full comments fragment.
            findNavController().navigate(R.id.action_navigate_to_commentsBottomSheet, bundle)
        } else {
            // On feedFragment the comments open as they do on homeFragment.
            val IS_FEED_FRAGMENT = findNavController().currentDestination?.id == R.id.feedFragment
            if (IS_FEED_FRAGMENT.not()) {
                findNavController().navigate(R.id.action_navigate_to_commentsFragment, bundle)
            } else {
                findNavController().navigate(R.id.action_navigate_to_commentsBottomSheet, bundle)
            }
        }
        sharedViewModel.hideBottomNav()
        sharedViewModel.triggerScrollToTop()
        pendingCommentTarget = Pair(item, index)
    }

    private val onTrackClick: (Track) -> Unit = { track ->
        val bundle = bundleOf("track_key" to track, "is_from_feed" to true)
        findNavController().navigate(R.id.action_navigate_to_trackFragment, bundle)
        sharedViewModel.hideBottomNav()
        sharedViewModel.triggerScrollToTop()
    }

    /**
     * The gallery gets the tapped file as an index into the URL list; if the tapped URL is not in
     * the list, nothing opens.
     */
    private val onMediaClick: (List<File>, File) -> Unit = { files, file ->
        val thumbnails = files.map { it.url }
        if (thumbnails.contains(file.url)) {
            // With duplicate URLs, indexOf picks the first match, so the gallery opens on that
            // copy.
            val index = thumbnails.indexOf(file.url)
            sharedViewModel.navigate(
                R.id.action_navigateToMediaGalleryDialogFragment,
                bundleOf("is_video_key" to files.map { it.isVideo.toString() },
                    "media_key" to files.map { it.url }, "selected_media_key" to index)
            )
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must choose; deletion runs
     * only from the button labelled yes, which is wired as the negative button.
     */
    private val onDeletePostClick: (Int) -> Unit = { postId ->
        MaterialAlertDialogBuilder(requireContext())
            .apply {
                setCancelable(false)
                setTitle(R.string.post_delete_confirmation_title)
            }
            .setPositiveButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.yes) { _, _ ->
                viewModel.deletePost(postId)
            }
            .show()
        Unit
    }

    private val onEditPostClick: (FeedWidgetModel.Post) -> Unit = { post ->
        val bundle = bundleOf("post" to post)
        sharedViewModel.hideBottomNav()
        findNavController().navigate(R.id.action_navigate_to_createPostFragment, bundle)
    }

    /**
     * A null user id is passed on as 0 through intOrZero.
     */
    private val onAddToFriendClick: (Int?) -> Unit = { userId ->
        viewModel.addFriendFromMenu(userId.intOrZero())
        Unit
    }
    /**
     * onSubmit is set after show(), so the reason reaches sendComplaint only when the dialog
     * invokes it after that assignment.
     */
    private val onComplaintClick: (String) -> Unit = { recordId ->
        val dialog = ComplaintDialogFragment()
        dialog.show(childFragmentManager, "ComplaintDialogFragment")
        dialog.onSubmit = { complaintReason ->
            viewModel.sendComplaint(complaintReason, recordId)
        }
    }

    /**
     * After goals change the daily progress widget is reloaded; cancelling only hides the
     * keyboard.
     */
    private val onSetGoalsClick: () -> Unit = {
        DailyGoalBottomSheet(
            doOnGoalsChanged = { viewModel.refreshDailyProgress() },
            onCancel = { hideFragmentKeyboard() }
        ).show(childFragmentManager, DailyGoalBottomSheet::class.java.toString())
    }
    /**
     * Read-only Health Connect permissions for the four record types, requested together by
     * healthConnectLauncher.
     */
    val healthPermissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class),
        HealthPermission.getReadPermission(ExerciseSessionRecord::class)
    )
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; launching happens later from the shouldStartFitLiveData
     * observer.
     */
    internal val healthConnectLauncher =
        registerForActivityResult(
            PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata"),
            HealthConnectPermissionCallback(this)
        )

    /**
     * Moves the daily progress widget one day forward from the date of the response currently
     * shown; it does nothing if no DailyProgressResponse is loaded.
     */
    private val onDailyProgressNextClick: () -> Unit = {
        val current = viewModel.feedDailyProgressLiveData.value
            ?.data as? DailyProgressResponse
        current?.let {
            // Joda handles calendar rollover, so the last day of a month becomes the first day of
            // the next month, formatted back as yyyy-MM-dd.
            val next = DateTime.parse(it.date).plusDays(1)
                .toString("yyyy-MM-dd")

            viewModel.loadDailyProgress(next)
        }
    }

    private val onConnectHealthClicked: () -> Unit = {
        viewModel.shouldStartFitLiveData.setValue(true)
    }

    /**
     * Mirror of the next-day handler: same parsing and formatting, one day back.
     */
    private val onDailyProgressBackClick: () -> Unit = {
        val current = viewModel.feedDailyProgressLiveData.value
            ?.data as? DailyProgressResponse
        current?.let {
            val prev = DateTime.parse(it.date).minusDays(1)
                .toString("yyyy-MM-dd")

            viewModel.loadDailyProgress(prev)
        }
    }
    // --- Adapter Setup ---
    private val adapter: ListDelegationAdapter<List<FeedWidgetModel>> by lazy {
        // Built lazily on first access, so sports is read once at that point; later changes to
        // sports do not reach these two delegates.
        ListDelegationAdapter<List<FeedWidgetModel>>(
            recommendationsAdapterDelegate(),
            findFriendsDelegate(onFindFriendsClick, onAddClick),
            tournamentAdapterDelegate(onDetailsClick),
            trainingAdapterDelegate(onRecordNextClick),
            DailyProgressDelegates.dailyProgressAdapterDelegate(
                viewModel.sports.value.orEmpty(),
                onSetGoalsClick,
                onDailyProgressNextClick,
                onDailyProgressBackClick,
                onConnectHealthClicked
            ),
            manualTrainingAdapterDelegate(onManualActivityNextClick),
            articleAdapterDelegate(onLikeImgClick, onLikesCountClick),
            topFiveAdapterDelegate(onLikeImgClick, onLikesCountClick),
            pulseAdapterDelegate(onLikeImgClick, onLikesCountClick),
            trackAdapterDelegate(
                viewModel.sports.value.orEmpty(), { type, id, pos -> onLikeImgClick(type, id, pos ?: -1) },
                onLikesCountClick, onTrackClick, { onCommentClick(it, adapter.items?.indexOf(it) ?: -1) },
                { files, file -> onMediaClick(files.map { File(it.url.orEmpty(), false) }, File(file.url.orEmpty(), false)) },
                onAddToFriendClick, onComplaintClick
            ),
            postAdapterDelegate(
                viewModel.localUserId, onLikeImgClick, onLikesCountClick,
                { onCommentClick(it, adapter.items?.indexOf(it) ?: -1) },
                { files, file -> onMediaClick(files.map { File(it.url.orEmpty(), false) }, File(file.url.orEmpty(), false)) },
                onDeletePostClick, onEditPostClick
            )
        )
    }

    // --- Initialization & Life Cycle ---

    override fun initObservers() {
        // 1. Feed Data
        viewModel.fullFeedUiLiveData.observe(viewLifecycleOwner) { items ->
            items?.let {
                // With a user filter set, every DailyProgress widget is removed; without one, the
                // list passes through unchanged.
                adapter.items = it.filterNot { item ->
                    feedFilterUserId != null && item is FeedWidgetModel.DailyProgress
                }
                // The whole list is replaced, so a full rebind is needed rather than per-item
                // notifications.
                adapter.notifyDataSetChanged()
                // An empty feed hides the RecyclerView entirely.
                binding.recyclerView.setViewVisible(it.isNotEmpty())
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            it?.let { binding.swipeRefresh.isRefreshing = it }
        }

        viewModel.sports.observe(viewLifecycleOwner) {
            // The adapter is attached only once sports has a non-null value, which also makes sure
            // the lazy adapter is created with the sports list loaded.
            it?.let { binding.recyclerView.adapter = adapter }
        }

        // 2. UI States (Likes, Snackbars)
        viewModel.showRequestSentLiveData.observe(viewLifecycleOwner) {
            // Marks the friend picked in onAddClick on the Friends widget's list, in place; if
            // that widget or user is missing, nothing changes.
            it?.let { isSuccess ->
                // Находим объект FeedWidgetModel.Friends в текущем списке
                val friendsModel = viewModel.fullFeedUiLiveData.value?.firstOrNull { it is FeedWidgetModel.Friends }
                    as? FeedWidgetModel.Friends
                val friendList = friendsModel?.data?.friendList

                // Находим нужного пользователя
                val targetFriend = friendList?.find { it.id == selectedUserId }

                if (targetFriend != null) {
                    targetFriend.friendRequested = isSuccess
                    // Reapplies the same DailyProgress filter as the main feed observer so the two
                    // list paths stay consistent.
                    adapter.items = viewModel.fullFeedUiLiveData.value?.filterNot { item ->
                        feedFilterUserId != null && item is FeedWidgetModel.DailyProgress
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        viewModel.showSnackLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                CustomSnackbar.Builder(binding.root).apply {
                    text = getString(R.string.request_sended)
                }.show()

            }
        }

        // Result from the post editor arriving through the saved state handle; it updates
        // feedUiLiveData rather than the adapter directly.
        getSavedStateEntry<FeedWidgetModel.Post>("post_updated")?.observe(viewLifecycleOwner) {
            it?.let { updatedPost ->
                val vm = viewModel
                val currentList = vm.feedUiLiveData.value

                // Проверяем, есть ли такой пост в текущем списке (по id)
                val exists = currentList?.any { it.id == updatedPost.id } == true
                // Matching is by id only: an existing post is swapped through PostReplacer, and an
                // unknown id is inserted at position 0; a null list leaves everything unchanged.
                if (exists) {
                    // Заменяем существующий пост в новом списке
                    currentList?.let { list ->
                        vm.feedUiLiveData.value = list.toMutableList().apply {
                            replaceAll(PostReplacer(updatedPost))
                        }
                    }
                } else {
                    // Добавляем в начало нового списка
                    currentList?.let { list ->
                        vm.feedUiLiveData.value = list.toMutableList().apply {
                            add(0, updatedPost)
                        }
                    }
                }

            }

        }
        // Copies the comment, like and liked values back onto the row captured in onCommentClick,
        // then redraws only that position; with no pending target nothing happens.
        viewModel.commentInfoLiveData.observe(viewLifecycleOwner) {
            it?.let { itt ->
                val target = pendingCommentTarget ?: return@let
                val (model, index) = target
                if (model is FeedWidgetModel.Track) {
                    model.comments = itt.commentsCount
                    model.likes = itt.likesCount
                    model.liked = itt.isLiked
                }

                if (model is FeedWidgetModel.Post) {
                    model.comments = itt.commentsCount
                    model.likes = itt.likesCount
                    model.liked = itt.isLiked
                }
                adapter.notifyItemChanged(index)
            }
        }

        // Applies the like locally instead of reloading: a row with liked false and likes 4
        // becomes liked true and likes 5, and tapping again returns it to false and 4.
        viewModel.likeSuccessLiveData.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                val index = pendingLikeIndex
                val list = adapter.items ?: return@observe
                // Guards a stale or missing position, such as after the list shrank while the
                // request was running.
                if (index == -1 || index >= list.size) return@observe

                val item = list[index]
                val wasLiked = item.liked

                item.liked = !wasLiked
                if (wasLiked) item.likes -= 1 else item.likes += 1
                adapter.notifyItemChanged(index)
            }
        }
        viewModel.complaintSuccessLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                CustomSnackbar.Builder(binding.root).apply {
                    text = getString(R.string.complaint_success_text)
                    subtitle = getString(R.string.complaint_success)
                }.show()
            }
        }
        viewModel.shouldStartFitLiveData.observe(viewLifecycleOwner) {
            // isAdded is checked first because requireContext below throws when the fragment is
            // detached.
            if (it == true&&isAdded) {
                val sdkStatus = HealthConnectClient.getSdkStatus(
                    requireContext(), "com.google.android.apps.healthdata"
                )

                // SDK status 1 does nothing, 2 sends the user to the store listing, and any other
                // value launches the permission request.
                when (sdkStatus) {
                    1 -> {
                    }

                    2 -> {
                        // Открыть страницу Play Store для установки Health Connect
                        val nUri =
                            "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"

                        // Targets the Play Store app by package; it is started only if some
                        // activity can resolve the intent.
                        val vf = Intent(Intent.ACTION_VIEW).apply {
                            setPackage("com.android.vending")
                            data = nUri.toUri()
                            putExtra("overlay", true)
                            putExtra("callerId", context?.packageName)
                        }
                        val packageManager = context?.packageManager
                        val canPlay = packageManager?.let { vf.resolveActivity(it) } != null
                        if (canPlay) {
                            context?.startActivity(vf)
                        } else {
                            // Fallback when the store app cannot handle the market link: a toast,
                            // then the web listing, opened only if a browser or similar activity
                            // resolves it.
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.providerErrorText),
                                Toast.LENGTH_SHORT
                            ).show()
                            val we =
                                "https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata".toUri()
                            val earned = Intent(
                                Intent.ACTION_VIEW, we
                            )
                            if (earned.resolveActivity(requireContext().packageManager) != null) {
                                context?.startActivity(earned)
                            }
                        }

                    }

                    else -> {
                        healthConnectLauncher.launch(healthPermissions)

                    }
                }
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        val currentBinding = binding
        // The pull-to-refresh listener is a HealthConnectPermissionCallback bound to this
        // fragment.
        currentBinding.swipeRefresh.setOnRefreshListener(HealthConnectPermissionCallback(this))
        // Reaching the end of the list calls loadFeed(false), separate from the loadFeed(true)
        // call in onViewCreated.
        currentBinding.recyclerView.addOnScrollListener(ScrollEndListener { viewModel.loadFeed(false) })
        // Shows the bottom navigation again, since opening comments, a track or the post editor
        // hides it.
        sharedViewModel.showBottomNav()
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        // A missing or non-Boolean preference counts as false.
        val currentStatus = vm.sharedPref["IS_HEALTH_CONNECT_ENABLED"] as? Boolean ?: false
        // Refreshes only on a change: if the stored flag is true while the view model still holds
        // false, progress reloads once and the cached value becomes true, so the next resume does
        // nothing.
        if (currentStatus != vm.healthConnectEnabled) {
            vm.refreshDailyProgress()
            vm.healthConnectEnabled = currentStatus
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the shared current user id to the filter id as text, or clears it to null for the
        // unfiltered feed; this runs before the feed load below.
        viewModel.currentUserId =
            feedFilterUserId?.toString()

        if(feedFilterUserId != null)
            // Only a filtered page loads its feed here with loadFeed(true).
            viewModel.loadFeed(true)
        super.onViewCreated(view, savedInstanceState)
    }

}
