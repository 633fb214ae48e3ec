/*
 * Inflates a RecyclerListBinding with the given root for the title-and-subtitle row and returns it
 * as Any.
 */
package com.belvovia.belvovia.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.RecyclerListBinding

object PointsTitleSubtitleInflater : (LayoutInflater, ViewGroup) -> Any {
  override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): Any {
    return RecyclerListBinding.inflate(layoutInflater, root)
  }
}
