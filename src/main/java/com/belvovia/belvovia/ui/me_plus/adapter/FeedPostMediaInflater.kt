/*
 * Gives the feed media delegate a LayoutInflater built from the parent view's context.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object FeedPostMediaInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
