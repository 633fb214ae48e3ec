/*
 * Gets a LayoutInflater from the parent ViewGroup's context for inflating the friends widget.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object FindFriendsInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
