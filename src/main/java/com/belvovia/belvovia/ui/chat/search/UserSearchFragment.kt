/*
 * Screen for searching users and opening a chat with one of them. Debounced text from the input
 * goes to UserSearchViewModel.getUsersBySearch, and the resulting list comes back through
 * usersLiveData into the adapter. Tapping a row calls onNewChat with that user's id, and a
 * non-null value on newChatIdLiveData then navigates to the chat screen.
 */
package com.belvovia.belvovia.ui.chat.search

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.databinding.FragmentUserSearchBinding
import com.belvovia.belvovia.ui.common.adapter.searchUserAdapterDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.addDebouncedTextListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserSearchFragment : BaseFragment(R.layout.fragment_user_search){
    override val binding by viewBinding(FragmentUserSearchBinding::bind)

    override val viewBinding: ViewBinding
        get() = binding

    /**
     * Hands the search view model to BaseFragment under its base type.
     */
    override val viewModel: BaseViewModel get() = userViewModel

    private val userViewModel: UserSearchViewModel by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()


    /**
     * Built once per fragment instance; a row tap only reports the user id, and navigation waits
     * for newChatIdLiveData.
     */
    private val adapter = ListDelegationAdapter(
        searchUserAdapterDelegate { user: UserResponse ->
            userViewModel.onNewChat(user.id)
        }
    )

    override fun initObservers() {
        super.initObservers()
        userViewModel.usersLiveData.observe(viewLifecycleOwner) { users ->
            if (users != null) {
                adapter.items = users
                // The whole list is replaced, so every row is redrawn.
                adapter.notifyDataSetChanged()
            }
        }
        userViewModel.newChatIdLiveData.observe(viewLifecycleOwner) { chatId ->
            if (chatId != null) {
                // The chat id is passed under the key "id".
                val bundle = bundleOf("id" to chatId)
                findNavController().navigate(R.id.chatFragment, bundle)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The shared view model comes from Koin's sharedViewModel, which is scoped to the host
        // activity, so the bottom bar is hidden there.
        sharedViewModel.hideBottomNav()
        binding.recyclerView.adapter = adapter
        // Starts hidden and is shown only while the text is non-empty, as set in the listener
        // below.
        binding.inputLayout.isEndIconVisible = false
        binding.button.setSafeOnClickListener { findNavController().navigateUp() }
        // Each debounced change triggers a search, including one for empty text.
        binding.editText.addDebouncedTextListener { text ->
            userViewModel.getUsersBySearch(text)
            binding.inputLayout.isEndIconVisible = text.isNotEmpty()
        }
    }
}
