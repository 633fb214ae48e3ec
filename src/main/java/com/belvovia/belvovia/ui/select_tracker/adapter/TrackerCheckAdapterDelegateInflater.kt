/*
 * Supplies the LayoutInflater taken from the parent view's context, for inflating rows under that
 * parent.
 */
package com.belvovia.belvovia.ui.select_tracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object TrackerCheckAdapterDelegateInflater : (ViewGroup) -> LayoutInflater {
  override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
