/*
 * Shows chat previews in a swipe-to-refresh list and passes taps, refresh gestures and scrolling
 * to ChatsListViewModel. initViews wires the buttons, the refresh listener and the recycler.
 * initObservers then reacts to two view-model streams: one swaps the scroll listener, and the
 * other replaces the adapter items and toggles the empty layout. The adapter lives as long as the
 * fragment, so it is detached from the recycler when the view is destroyed.
 */
package com.belvovia.belvovia.ui.chat.list

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.chat.adapter.ChatAdapterDelegates
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.ScrollEndListener
import com.belvovia.belvovia.databinding.FragmentChatsListBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatsListFragment : BaseFragment(R.layout.fragment_chats_list) {

    override val binding: FragmentChatsListBinding by viewBinding(FragmentChatsListBinding::bind)
    override val viewBinding: FragmentChatsListBinding
        get() = binding
    /**
     * Holds the currently attached listener so it can be removed later; it stays null until the
     * first emission that is not all-loaded.
     */
    private var scrollListener: ScrollEndListener? = null
    override val viewModel: ChatsListViewModel by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Created once per fragment instance, so it outlives each view.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(*arrayOf(
        ChatAdapterDelegates.chatPreviewDelegate {
            // A tapped preview's value goes to the conversation screen under the "id" key.
            findNavController().navigate(R.id.conversationFragment, bundleOf("id" to it))
        }
    ))

    override fun setLayoutVisible(isRefreshing: Boolean) {
        binding.refreshLayout.isRefreshing = isRefreshing
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.isAllMessagesLoaded.observe(viewLifecycleOwner) { isAllMessagesLoaded ->
            if (isAllMessagesLoaded) {
                // After everything is loaded, the listener is detached, so scrolling no longer
                // calls loadChats(false).
                scrollListener?.let { binding.recycler.removeOnScrollListener(it) }
            } else {
                val newScrollListener = ScrollEndListener {
                    viewModel.loadChats(false)
                }
                // Removing the previous listener first keeps one listener attached; otherwise each
                // false emission would add another loadChats(false) caller.
                scrollListener?.let { binding.recycler.removeOnScrollListener(it) }
                binding.recycler.addOnScrollListener(newScrollListener)
                scrollListener = newScrollListener
            }
        }

        // Null emissions are ignored; an empty list hides the refresh layout and shows the empty
        // layout.
        viewModel.chatsListLiveData.observe(viewLifecycleOwner, FunctionObserver { chatsList ->
            if (chatsList != null) {
                binding.refreshLayout.visibility =
                    if (chatsList.isEmpty()) View.GONE else View.VISIBLE
                binding.emptyLayout.visibility =
                    if (chatsList.isEmpty()) View.VISIBLE else View.GONE
                adapter.items = chatsList
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun initViews() {
        super.initViews()
        binding.button.setSafeOnClickListener {
            findNavController().popBackStack()
        }
        binding.actionButton.setSafeOnClickListener {
            findNavController().navigate(R.id.newChatFragment)
        }
        binding.refreshLayout.setOnRefreshListener(ChatsListRefreshListener(this))
        binding.recycler.apply {
            adapter = this@ChatsListFragment.adapter
            addItemDecoration(
                MarginDecoration(
                    requireContext(),
                    MarginDecoration.Orientation.VERTICAL, spacing = R.dimen.margin_little
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen requests the data again.
        viewModel.loadData()
        sharedViewModel.showBottomNav()
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view's RecyclerView stops referencing the
        // fragment-owned adapter.
        binding.recycler.adapter = null
        super.onDestroyView()
    }
}
