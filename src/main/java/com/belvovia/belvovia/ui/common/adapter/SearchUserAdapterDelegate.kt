/*
 * Builds an adapter delegate that shows a UserResponse row, with its name and avatar, in a list of
 * mixed items typed Any, and reports a tap on that row.
 */
package com.belvovia.belvovia.ui.common.adapter

import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.databinding.SearchItemBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Search result user delegate
 */
fun searchUserAdapterDelegate(onUserClick: (p: UserResponse) -> Unit) =
        adapterDelegateViewBinding<UserResponse, Any, SearchItemBinding>(
                { layoutInflater, root -> SearchItemBinding.inflate(layoutInflater, root, false) }
        ) {
            bind {
                binding.name.text = item.fullName
                Glide.with(context).load(item.avatar).into(binding.mediaImage)

                // The listener is set again on each bind, so a tap reports the user now bound to
                // this reused row.
                itemView.setSafeOnClickListener {
                    onUserClick(item)
                }
            }
        }
