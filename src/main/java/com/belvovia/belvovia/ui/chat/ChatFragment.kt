/*
 * Shows one chat screen. On view creation it reads the chat id from the fragment arguments, stores
 * it in ChatViewModel and asks it to load the chat. Two LiveData observers then fill the header
 * (avatar, name, status) and the message list. The list uses one delegation adapter with separate
 * delegates for own messages, other messages and date rows. Pull-to-refresh is handed to
 * ChatRefreshListener, and the loading flag drives the refresh spinner.
 */
package com.belvovia.belvovia.ui.chat

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentChatBinding
import com.belvovia.belvovia.ui.chat.adapter.ChatAdapterDelegates.chatDateDelegate
import com.belvovia.belvovia.ui.chat.adapter.ChatAdapterDelegates.chatMessageDelegate
import com.belvovia.belvovia.ui.chat.adapter.ChatAdapterDelegates.chatMyMessageDelegate
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatFragment : BaseFragment(R.layout.fragment_chat) {

    override val binding: FragmentChatBinding by viewBinding(FragmentChatBinding::bind)
    override val viewModel: ChatViewModel by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()
    /**
     * The adapter is created once per fragment instance, so it outlives each view; onDestroyView
     * detaches it from the RecyclerView.
     */
    val adapter = ListDelegationAdapter<List<Any>>(
        chatMyMessageDelegate(), chatMessageDelegate(), chatDateDelegate()
    )

    override fun initObservers() {
        super.initObservers()
        viewModel.chatMemberLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Glide.with(requireContext()).load(it.avatar)
                    .placeholder(R.drawable.bg_green_border_circle)
                    .into(binding.avatarImage)
                binding.nameText.text = it.name
                binding.statusText.text = requireContext().getString(R.string.chat_status, it.name)
            }
        }
        viewModel.chatUiItemsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // An empty list hides the swipe container and shows the empty view, so
                // pull-to-refresh is unavailable until messages exist.
                binding.swipeRefresh.isVisible = it.isNotEmpty()
                binding.emptyView.isVisible = it.isEmpty()
                adapter.items = it
                // Each emission replaces the whole list and rebinds every row, with no diffing.
                adapter.notifyDataSetChanged()
            }

        }
    }

    override fun setupBinding() {
        super.setupBinding()
        // The shared view model is scoped above this fragment, so the bottom navigation is hidden
        // for the parent screen while the chat is open.
        sharedViewModel.hideBottomNav()
        binding.messageList.adapter = adapter
        binding.messageList.addItemDecoration(
            MarginDecoration(
                requireContext(), MarginDecoration.Orientation.VERTICAL,
                null, R.dimen.activity_padding_small
            )
        )
        binding.backButton.setSafeOnClickListener {
            findNavController().popBackStack()
        }

        binding.swipeRefresh.setOnRefreshListener(ChatRefreshListener(this))

        binding.sendButton.setSafeOnClickListener {
            // An empty field still passes an empty string to sendMessage.
            binding.messageInput.text?.toString()?.let { message ->
                viewModel.sendMessage(message)
            }
            // The field is cleared whether or not a message was passed on.
            binding.messageInput.setText("")
        }
    }

    override fun setLayoutVisible(isLoading: Boolean) {
        // The loading state is shown only through the refresh spinner.
        binding.swipeRefresh.isRefreshing = isLoading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // Bundle.getInt returns 0 for a missing key, so this fails only when arguments is
            // null.
            val chatId = requireNotNull(arguments?.getInt("id"))
            // chatId is set before loading so later view model calls can use it.
            this.chatId = chatId
            loadChatData(chatId)
        }
    }

    override fun onDestroyView() {
        binding.messageList.adapter = null
        super.onDestroyView()
    }
}
