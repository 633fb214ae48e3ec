/*
 * Shows a list of training tracks, either the user's own or, when opened from a profile, another
 * user's, through a delegation adapter made of a training item delegate and year and day header
 * delegates. On view setup it stores the arguments in the view model, starts the first load, and
 * wires pull-to-refresh, an end-of-list scroll listener that asks for more tracks, and click
 * handlers. Observers then push the view model's UI models into the adapter, switch the scroll
 * listener on or off from the all-loaded flag, and reload after a manual training is created. The
 * shared view models carry navigation requests, bottom navigation visibility, title scaling and
 * the avatar image.
 */
package com.belvovia.belvovia.ui.my_trainings

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.my_trainings.adapter.getTrainingItemAdapterDelegate
import com.belvovia.belvovia.ui.my_trainings.adapter.trainingsDayHeaderAdapterDelegate
import com.belvovia.belvovia.ui.my_trainings.adapter.trainingsYearHeaderAdapterDelegate
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.util.extensions.formatCalendar
import com.belvovia.belvovia.ui.util.extensions.getSavedStateLiveData
import com.belvovia.belvovia.ui.util.extensions.orFalse
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.scaleToSize
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.bumptech.glide.Glide
import com.belvovia.belvovia.databinding.FragmentMyTrainingsBinding
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyTrainingsFragment :
    BaseFragment<MyTrainingsViewModel, FragmentMyTrainingsBinding>(R.layout.fragment_my_trainings) {

    override val viewModel: MyTrainingsViewModel by viewModel()
    override val binding by viewBinding(FragmentMyTrainingsBinding::bind)
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
    private val navigationViewModel: MyTrainingsNavigationViewModel by sharedViewModel()

    override fun onViewReady(savedInstanceState: Bundle?) {

        // Both arguments are stored before the first load below so the view model has them when
        // choosing which data to fetch; a missing bundle gives null, which orFalse and orZero turn
        // into false and 0.
        viewModel.isOtherUserDataLoaded = arguments?.getBoolean("is_from_profile", false).orFalse()
        viewModel.currentPage = arguments?.getInt("user_id_tracker", 0).orZero()

        if (viewModel.shouldGetOtherUserTracks()) {
            viewModel.loadOtherUserRemoteData()
        } else {
            viewModel.getTracks(clearData = true)
        }

        // The title, sync time, avatar and add button belong only to the user's own list, so they
        // are hidden when another user's tracks are shown.
        binding.tvTitle.setVisible(!viewModel.isOtherUserDataLoaded)
        binding.syncTimeTv.setVisible(!viewModel.isOtherUserDataLoaded)
        binding.avatar.setVisible(!viewModel.isOtherUserDataLoaded)
        binding.addCv.setVisible(!viewModel.isOtherUserDataLoaded)


        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(scrollListener)
        // Pull-to-refresh reloads from the start: another user's data with clearData, own tracks
        // with clearData and forceRemote so the remote source is queried.
        binding.refreshLayout.setOnRefreshListener {
            if (viewModel.shouldGetOtherUserTracks()) {
                viewModel.loadOtherUserRemoteData(clearData = true)
            } else {
                viewModel.getTracks(clearData = true, forceRemote = true)
            }
        }
        binding.avatar.setSafeOnClickListener {
            sharedViewModel.navigate(R.id.menuFragment, null)
        }

        // This navigation goes through the navigation view model's event instead of
        // findNavController, then scrolls the parent to the top and hides the bottom navigation.
        binding.addCv.setSafeOnClickListener {
            navigationViewModel.childFragmentNavigationEvent.value =
                Pair(R.id.action_fragment_my_trainings_to_manualTrainingFragment, null)
            sharedViewModel.triggerScrollToTop()
            sharedViewModel.hideBottomNav()
        }

        // Shown again on each view setup because opening a training or the add screen hides it.
        sharedViewModel.showBottomNav()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        super.initObservers()
        viewModel.trainingsUiModelsLiveData.observe(viewLifecycleOwner, Observer {
            adapter.items = it
            // The whole list is replaced on every emission, so a full data-set refresh is used
            // instead of item-level notifications.
            adapter.notifyDataSetChanged()
        })

        viewModel.lastSyncTimeLiveData.observe(viewLifecycleOwner, Observer { timeInMills ->
            binding.syncTimeTv.visibility =
                if (timeInMills != null && !viewModel.isOtherUserDataLoaded) View.VISIBLE else View.GONE
            if (timeInMills == null) return@Observer
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMills
            binding.syncTimeTv.text = calendar.formatCalendar("dd.MM.yyyy HH:mm")
        })

        viewModel.allTracksLoadedLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    binding.recycler.removeOnScrollListener(scrollListener)
                } else {
                    // Removing before adding keeps a single registration, so the listener added
                    // during view setup is not attached twice and each end-of-list event asks for
                    // one load only.
                    binding.recycler.removeOnScrollListener(scrollListener)
                    binding.recycler.addOnScrollListener(scrollListener)
                }
            }
        })

        sharedViewModel.titleSizePercent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // At 0 percent the avatar (own data only) and the divider appear; otherwise the
                // divider becomes INVISIBLE, keeping its space, while the avatar is GONE.
                val textSize = it.toInt().scaleToSize()
                binding.tvTitle.textSize = textSize
                binding.avatar.visibility =
                    if (it == 0 && !viewModel.isOtherUserDataLoaded) View.VISIBLE else View.GONE
                binding.divider.visibility = if (it == 0) View.VISIBLE else View.INVISIBLE
            }
        })

        sharedViewModel.profileAvatarLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                context?.let {context ->
                    Glide.with(context)
                        .asBitmap()
                        .load(it)
                        .into(binding.avatar)
                }
            }
        })

        // Result flag left in the saved state by the manual training screen; only an explicit true
        // triggers a reload, with the same branch choice as pull-to-refresh.
        getSavedStateLiveData<Boolean?>("result-training-created")?.observe(
            viewLifecycleOwner,
            Observer {
                if (it == true) {
                    if (viewModel.shouldGetOtherUserTracks()) {
                        viewModel.loadOtherUserRemoteData()
                    } else {
                        viewModel.getTracks(clearData = true, forceRemote = true)
                    }
                }
            })
    }

    /**
     * Another user's track is opened by posting its id to the shared view model; an own track is
     * opened locally with the full track object, and the bottom navigation is hidden.
     */
    private val itemAdapterDelegate by lazy {
        getTrainingItemAdapterDelegate { sport ->
            if (viewModel.isOtherUserDataLoaded) {
                sharedViewModel.navigateToTrackDetailsById.value = sport.track.id
            } else {
                findNavController().navigate(
                    R.id.fragment_my_training,
                    bundleOf(
                        "track" to sport.track,
                        "is_from_profile" to viewModel.isOtherUserDataLoaded
                    )
                )
                sharedViewModel.triggerScrollToTop()
                sharedViewModel.hideBottomNav()
            }
        }
    }

    private val adapter by lazy {
        ListDelegationAdapter(
            itemAdapterDelegate,
            trainingsYearHeaderAdapterDelegate,
            trainingsDayHeaderAdapterDelegate
        )
    }

    // Loads the next portion of tracks once the list can no longer scroll down.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checked on each scroll state change rather than on each offset;
            // canScrollVertically(1) returning false means the list's bottom edge is reached.
            if (!recyclerView.canScrollVertically(1)) {
                if (viewModel.shouldGetOtherUserTracks()) {
                    viewModel.loadOtherUserRemoteData()
                } else {
                    viewModel.getTracks(forceRemote = true)
                }
            }
        }
    }

    /**
     * The loading state is shown as the refresh spinner of the swipe layout.
     */
    override fun setLoadingVisible(active: Boolean) {
        binding.refreshLayout.isRefreshing = active
    }
}
