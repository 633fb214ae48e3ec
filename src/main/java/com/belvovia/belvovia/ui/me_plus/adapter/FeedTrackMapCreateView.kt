/*
 * Creates the AvatarGridBinding for an image row, using the given inflater and the parent
 * ViewGroup.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AvatarGridBinding

internal object FeedTrackMapCreateView : Function2<LayoutInflater, ViewGroup, AvatarGridBinding> {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup) = AvatarGridBinding.inflate(layoutInflater, root)
}
