/*
 * Inflates the FindFriendsBinding using the parent for layout params without attaching it, because
 * the RecyclerView adds the view itself.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.FindFriendsBinding

internal object FindFriendsCreateView : Function2<LayoutInflater, ViewGroup, FindFriendsBinding> {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) = FindFriendsBinding.inflate(layoutInflater, root, false)
}
