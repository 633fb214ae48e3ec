/*
 * Gets a LayoutInflater from the parent ViewGroup's context for inflating media rows.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object FeedTrackMediaInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
