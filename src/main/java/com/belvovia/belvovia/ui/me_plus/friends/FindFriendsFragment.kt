/*
 * Shows the shared MePlusViewModel feed as a friend list and sends friend requests from it. A tap
 * on a row's add action saves the tapped value in FriendsViewModel.tabIndex and calls addFriend on
 * the shared view model. When showRequestSentLiveData then emits, the matching item's
 * friendRequested flag is set and only that row is redrawn.
 */
package com.belvovia.belvovia.ui.me_plus.friends

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFindFriendsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.belvovia.belvovia.ui.me_plus.adapter.friendListAdapterDelegate
import com.belvovia.core.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.core.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindFriendsFragment : BaseFragment(R.layout.fragment_find_friends) {

    override val viewModel: FriendsViewModel by viewModel()

    override val binding: FragmentFindFriendsBinding by viewBinding(FragmentFindFriendsBinding::bind)

    // view model shared with the activity
    private val mePlusViewModel: MePlusViewModel by sharedViewModel()

    /**
     * The adapter is built on first use. It passes true to friendListAdapterDelegate and sends
     * each add tap, converted with intOrZero, to onAddClick.
     */
    private val adapter by lazy {
        ListDelegationAdapter<List<Any>>(friendListAdapterDelegate(true) { onAddClick(it.intOrZero()) })
    }

    override fun onViewReady() {

    }

    override fun initObservers() {
        super.initObservers()

        // find friend list friend added and update UI
        mePlusViewModel.showRequestSentLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored. A non-null value becomes the friendRequested flag of the
            // item whose id equals the tabIndex saved by onAddClick.
            if (it != null) {
                val newFriend = mePlusViewModel.feedItems.firstOrNull { friend ->
                    friend.id == viewModel.tabIndex
                }
                newFriend?.let { item ->
                    item.friendRequested = it

                    val position = mePlusViewModel.feedItems.indexOf(item)

                    // The same shared list is set again, so notifyItemChanged redraws only the
                    // edited row.
                    adapter.items = mePlusViewModel.feedItems
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()

        // The adapter shows the shared feedItems list itself, the same list the observer edits in
        // place.
        adapter.items = mePlusViewModel.feedItems
        binding.rvFriendList.adapter = adapter

        binding.iconNext.setSafeOnClickListener {
            findNavController().navigateUp()
        }
    }

    // callbacks
    private val onAddClick: (Int) -> Unit = { position: Int ->
        viewModel.tabIndex = position
        mePlusViewModel.addFriend(position)
    }

    companion object
}
