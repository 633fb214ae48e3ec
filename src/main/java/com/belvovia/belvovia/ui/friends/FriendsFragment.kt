/*
 * Shows a user's friends, followers and following lists as pager tabs. The userId argument is
 * compared with the stored local user id to decide whether the tab row is visible.
 */
package com.belvovia.belvovia.ui.friends

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFriendsBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.core.SharedPrefsHelper
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject

class FriendsFragment : Fragment(R.layout.fragment_friends) {
    private val binding by viewBinding(FragmentFriendsBinding::bind)

    private val preferences: SharedPrefsHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle, so it is removed with the view; each back
        // press pops the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().popBackStack() }
        with(binding) {
            pager.apply {
                // Swiping is off, so pages change only through tab taps; with the tab row hidden,
                // the user cannot change pages.
                isUserInputEnabled = false
                arguments?.also {
                    // Without arguments no adapter or tabs are set up; getInt returns 0 when the
                    // key is absent.
                    val userId = it.getInt("userId")
                    // Null means no local user is known, and isLocalUser is then false.
                    val localUserId = preferences.get("local_user_id") as Int?
                    val isLocalUser = localUserId != null && userId == localUserId
                    adapter = FriendsPagerAdapter(
                        fragment = this@FriendsFragment,
                        userId = userId,
                        isLocalUser = isLocalUser
                    )
                    // Position 0 is friends, 1 is followers, and every other position is
                    // following.
                    TabLayoutMediator(layout, this) { tab, position ->
                        when (position) {
                            0 -> tab.setText(R.string.label_friends)
                            1 -> tab.setText(R.string.label_followers)
                            else -> tab.setText(R.string.label_following)
                        }
                    }
                    .also { mediator -> mediator.attach() }
                    // This is the negation of isLocalUser, so the tab row shows only on the local
                    // user's own profile.
                    if (localUserId == null || userId != localUserId) {
                        binding.layout.visibility = View.GONE
                    }
                }
            }
            // Going through the dispatcher runs the back callback registered above, which pops the
            // back stack.
            compat.setSafeOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }
}
