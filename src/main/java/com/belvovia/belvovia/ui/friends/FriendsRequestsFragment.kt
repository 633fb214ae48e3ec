/*
 * Shows incoming friend requests in a swipe-refreshable list, each row with an avatar, a name and
 * an accept button. On view setup it requests a first load with false, attaches the adapter and a
 * RequestsScrollListener that asks for more at the list's bottom, and maps pull-to-refresh to a
 * load with true. Results arrive through incomingFriendsLiveData, and each non-null list replaces
 * the adapter's items. Tapping a row opens the friend detail screen with the friend's id, and
 * tapping accept sends that id to the view model.
 */
package com.belvovia.belvovia.ui.friends

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import app.ui.binding.ButtonAvatarBinding
import com.belvovia.belvovia.databinding.FragmentFriendsListBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.ui.friends.model.Friend
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendsRequestsFragment : BaseFragment(R.layout.fragment_friends_list) {

    private val friendsViewModel: FriendsViewModel by viewModel()

    override val binding: FragmentFriendsListBinding by viewBinding(FragmentFriendsListBinding::bind)

    /**
     * A single delegate binds the Friend entries of the list to avatar rows.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(
        adapterDelegateViewBinding<Friend, Any, ButtonAvatarBinding>(
            { layoutInflater, root ->
                ButtonAvatarBinding.inflate(layoutInflater, root)
            }
        ) {
            bind {
                Glide.with(requireContext())
                    .load(item.avatar)
                    .into(binding.avatarImage)
                binding.captionText.text = item.name
                binding.actionButton.text = requireContext().getString(R.string.accept)
                binding.actionButton.setSafeOnClickListener {
                    // The overridden viewModel returns friendsViewModel, so the accept goes to the
                    // same instance that feeds this list.
                    val viewModel = this@FriendsRequestsFragment.viewModel
                    viewModel.acceptFriendRequest(item.id)
                }
                binding.root.setSafeOnClickListener {
                    findNavController().navigate(
                        R.id.friendDetailFragment,
                        Bundle().apply {
                            putInt("id", item.id)
                        })
                }
            }
        }
    )

    override fun onViewReady() {
        friendsViewModel.loadIncomingFriends(false)

        val viewBinding = this.viewBinding
        val recyclerView = viewBinding.recyclerView

        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(RequestsScrollListener(this))

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            friendsViewModel.loadIncomingFriends(true)
        }
    }

    override val viewModel: FriendsViewModel get() = friendsViewModel

    override val viewBinding: FragmentFriendsListBinding get() = binding

    override fun initObservers() {
        super.initObservers()

        with(friendsViewModel) {
            incomingFriendsLiveData.observe(viewLifecycleOwner) {
                // A null emission is ignored and the previous rows stay on screen. A non-null one
                // replaces every item, so all rows are redrawn.
                it?.let {
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setLayoutVisible(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

}
