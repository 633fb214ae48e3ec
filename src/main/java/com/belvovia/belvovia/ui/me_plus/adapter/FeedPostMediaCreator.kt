/*
 * Creates the avatar-grid binding for the feed media delegate from the inflater and parent that
 * the adapter passes in.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AvatarGridBinding

object FeedPostMediaCreator : (LayoutInflater, ViewGroup) -> AvatarGridBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): AvatarGridBinding =
        AvatarGridBinding.inflate(layoutInflater, parent)
}
