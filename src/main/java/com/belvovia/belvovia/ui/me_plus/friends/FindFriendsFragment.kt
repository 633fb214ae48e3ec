package com.belvovia.belvovia.ui.me_plus.friends

import adapterdelegates.DelegationAdapter
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFindFriendsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.me_plus.adapter.friendListDelegate
import com.belvovia.core.BaseFragment
import kotlinx.collections.immutable.implementations.immutableMap.x_2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindFriendsFragment : BaseFragment(R.layout.fragment_find_friends) {

    override val viewModel: FriendsViewModel by viewModel()

    override val binding: FragmentFindFriendsBinding by x_2.A(this, FragmentFindFriendsBinding::bind)

    // view model shared with the activity
    private val mePlusViewModel: MePlusViewModel by sharedViewModel()

    /**
     * Lazy defers building the adapter until first use, by which time onAddClick, declared further
     * down, has been initialized. Without it the callback would still be null here.
     */
    private val adapter by lazy {
        DelegationAdapter(friendListDelegate(onAddClick, true))
    }

    override fun onViewReady() {

    }

    override fun initObservers() {
        super.initObservers()

        // find friend list friend added and update UI
        mePlusViewModel.showRequestSentLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Finds the item whose id equals the value onAddClick stored in tabIndex. If none
                // matches, nothing is updated.
                val newFriend = mePlusViewModel.feedItems.firstOrNull { friend ->
                    friend.id == viewModel.tabIndex
                }
                newFriend?.let { item ->
                    item.isFriendRequested = it

                    val position = mePlusViewModel.feedItems.indexOf(item)

                    // Items are reassigned before the refresh so the adapter holds the updated
                    // shared list.
                    adapter.items = mePlusViewModel.feedItems
                    adapter.refreshItem(position)
                }
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()

        adapter.items = mePlusViewModel.feedItems
        binding.rvFriendList.adapter = adapter

        binding.iconNext.setSafeOnClickListener {
            findNavController().o()
        }
    }

    // callbacks
    private val onAddClick: (Int) -> Unit = { position: Int ->
        viewModel.tabIndex = position
        mePlusViewModel.addFriend(position)
    }

    companion object
}
