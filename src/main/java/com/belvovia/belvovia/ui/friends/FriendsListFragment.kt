/*
 * Shows a friend list for the user in userId, with swipe-to-refresh. Each row shows an avatar, a
 * name, a delete button and a tap target that opens the profile. onViewReady copies userId into
 * the view model's cursor, requests the first load, and attaches the adapter, a scroll listener
 * and the refresh handler. initObservers then pushes each non-null list from friendsLiveData into
 * the adapter. setLayoutVisible drives the refresh spinner.
 */
package com.belvovia.belvovia.ui.friends

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.R
import app.ui.binding.ButtonAvatarBinding
import com.belvovia.belvovia.databinding.FragmentFriendsListBinding
import com.belvovia.belvovia.ui.DialogDismissListener
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.dialog.AlertDialogBuilder
import com.belvovia.belvovia.ui.friends.model.Friend
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendsListFragment(
    val userId: Int? = null
) : BaseFragment(R.layout.fragment_friends_list) {
    override val binding by viewBinding(FragmentFriendsListBinding::bind)
    override val viewModel by viewModel<FriendsViewModel>()
    /**
     * The adapter holds List<Any>, but this one delegate binds only Friend items, so each row is
     * built from a Friend.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(
        adapterDelegateViewBinding<Friend, Any, ButtonAvatarBinding>(
            { layoutInflater, root -> ButtonAvatarBinding.inflate(layoutInflater, root) }
        ) {
            bind {
                Glide.with(requireContext()).load(item.avatar).into(binding.avatarImage)
                binding.captionText.text = item.name
                val buttonText = requireContext().getString(R.string.delete)
                binding.actionButton.text = buttonText
                binding.actionButton.setSafeOnClickListener {
                    // Copying item at click time ties the dialog's delete listener to the friend
                    // shown when the button was pressed, even if the row is later rebound to
                    // another item.
                    val friend = item
                    AlertDialogBuilder(requireContext())
                        .apply { setMessage(requireContext().getString(R.string.delete_user, friend.name)) }
                        .negativeButton(R.string.delete, DeleteFriendListener(this@FriendsListFragment, friend))
                        .positiveButton(R.string.cancel, DialogDismissListener(2))
                        .show()
                }
                // Delete button is shown only when the list belongs to the local user
                binding.actionButton.visibility = if (userId == viewModel.localUserId) {
                    View.VISIBLE
                } else View.GONE
                binding.root.setSafeOnClickListener {
                    // Navigate only if the action is available from the current destination
                    if (findNavController().currentDestination?.getAction(R.id.actionToProfile) != null) {
                        findNavController().navigate(
                            R.id.actionToProfile,
                            bundleOf("id" to item.id)
                        )
                    }
                }
            }
        }
    )

    override fun onViewReady() {
        // The cursor starts as userId, which may be null when no argument was given, and is set
        // before the first loadFriends call.
        viewModel.cursor = userId
        // The first load passes false, while a pull-to-refresh passes true through onRefresh.
        viewModel.loadFriends(false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(FriendsScrollListener(this))
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.friendsLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the previous list stays on screen. A non-null list
            // replaces all items, and every row is rebound.
            if (it != null) {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onRefresh() {
        viewModel.loadFriends(true)
    }

    override fun setLayoutVisible(refreshing: Boolean) {
        // The swipe spinner shows only while refreshing is true.
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }
}
